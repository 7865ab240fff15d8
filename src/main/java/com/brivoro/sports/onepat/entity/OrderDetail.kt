/*
 * Holds one order line's place type, plan detail, status and ticket count.
 */
package com.brivoro.sports.onepat.entity

data class OrderDetail(
        var placeType: String? = "",
        var planDetailId: Int? = 0,
        var planType: String? = "",
        var statue: String? = "",
        var ticketCount: Int? = 0
)
