/*
 * A named item with two separate selection flags, an optional count and a config id.
 */
package com.brivoro.sports.onepat.entity

data class SelectMapBean(
        val name: String = "",
        var isSelect: Boolean = false,
        var isSureSelect: Boolean = false,
        var number: Int? = 0,
        var configId: String? = ""
)
