/*
 * One community post record; only videoUrl is mutable and may be null.
 */
package com.fenvinex.media.model

data class CommunityDynamic(
    val id: String,
    val nickName: String,
    val pic: String,
    val title: String,
    val updateTime: Long,
    val userHead: String,
    var videoUrl: String?,
    val isTop: Int,
    val communityId: String
)
