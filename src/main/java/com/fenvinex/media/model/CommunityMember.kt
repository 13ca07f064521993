/*
 * Holds one community member record and computes, on each read, an index initial from the
 * nickname's pinyin: its first character uppercased, or "#" when the pinyin is empty or starts
 * with a non-Latin letter.
 */
package com.fenvinex.media.model

import android.text.TextUtils
import com.daltelor.util.TransToPinYin
import java.util.Locale

/**
 *  @说明 : 社群成员列表
 **/
data class CommunityMember(
    val communityId: String,
    val createTime: String,
    val creator: String,
    val creatorId: String,
    val headPortrait: String,
    val id: String,
    val isAdmin: Int,
    val isDelete: Int,
    val lastOperator: String,
    val lastOperatorId: String,
    val modifyTime: String,
    val nickName: String,
    val roleType: Int,
    val tagStatus: Int,
    val userId: String
){
    //获取汉语首字母
    val pinyin: String get() {
        val pinyin = TransToPinYin.trans2PinYin(this.nickName).uppercase(Locale.getDefault())
        if (TextUtils.isEmpty(pinyin)){
            return "#"
        }
        // For example, "ZHANG" gives "Z", while "1ABC" gives "#".
        return pinyin.substring(0, 1).takeIf {
            it.matches(Regex("[a-zA-Z]+"))// 英文
        } ?: "#"
    }
}
