/*
 * The same code and message pair, without Jackson's ignore-unknown setting.
 */
package com.brivoro.sports.onepat.entity

data class SimpleRespX(
    var code: Int? = 0,
    var msg: String? = "",
)
