/*
 * Holds one order detail row: place, plan, start and end times, sell price, ticket count, and
 * refund, status and verification states, each nullable with an empty or zero default.
 */
package com.brivoro.sports.onepat.entity

data class OrderDetailList(
        var canRefundStatus: String? = "",
        var detailStatus: String? = "",
        var endTime: String? = "",
        var orderDetailId: Int? = 0,
        var placeName: String? = "",
        var placeType: String? = "",
        var planDetailId: Int? = 0,
        var planType: String? = "",
        var status: String? = "",
        var sellPrice: Int? = 0,
        var startTime: String? = "",
        var ticketCount: Int? = 0,
        var verificationTime: String? = ""
)
