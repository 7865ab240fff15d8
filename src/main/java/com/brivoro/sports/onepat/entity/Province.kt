/*
 * A province id and name, both nullable, defaulting to 0 and an empty string.
 */
package com.brivoro.sports.onepat.entity

data class Province(
    var provinceId: Int? = 0,
    var provinceName: String? = ""
)
