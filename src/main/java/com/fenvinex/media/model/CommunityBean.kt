/*
 * Immutable record of one community, compared field by field as a data class, with Int flags.
 */
package com.fenvinex.media.model

/**
 * nickName is typed Any, so callers must check its runtime type before use.
 */
data class CommunityBean(
    val createTime: String,
    val icon: String,
    val id: String,
    val intro: String,
    val isTop: Int,
    val name: String,
    val needApply: Int,
    val nickName: Any,
    val qrcode: String,
    val roleType: Int,
    val tagName: String,
    val userId: String,
    val userNum: Int,
    val applyStatus:Int,
    val isCreated:Int
)
