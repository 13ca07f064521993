/*
 * Immutable, Serializable value holding an ad URL, a link and an integer second count.
 */
package com.fenvinex.media.model

import java.io.Serializable

data class Advertise(
    val adsUrl: String,
    val link: String,
    val second: Int
): Serializable
