/*
 * Bundles web link and text strings; Serializable allows Java object serialization of the whole
 * set.
 */
package com.fenvinex.media.model

import java.io.Serializable

data class WebPath(
    val activityLink: String,
    val link: String,
    val lotteryRule: String,
    val specialAnalysis: String,
    val specialAnswer: String,
    val userAgreement: String,//用户协议
    val voteLink: String,
    val voteShare: String
):Serializable
