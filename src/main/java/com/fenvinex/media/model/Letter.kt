/*
 * Pairs an index letter string with a role type, both mutable.
 */
package com.fenvinex.media.model

data class Letter(
    var letter: String,
    var roleType:Int
)
