/*
 * Pairs a name with an integer type that defaults to 3 when not given.
 */
package com.brivoro.sports.onepat.entity

data class ApplyProjectBean(
    var name: String? = "",
    var type: Int? = 3,
) {
}
