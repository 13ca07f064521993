package com.fenvinex.media.model

/**
 * 群主管理成员
 */
data class Communit(var owner: CommunityMember, var members: List<CommunityMember>)
