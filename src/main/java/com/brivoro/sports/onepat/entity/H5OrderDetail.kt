/*
 * Describes one order line (place, plan date, start and end times, base price, ticket count), with
 * nullable empty or zero defaults.
 */
package com.brivoro.sports.onepat.entity

data class H5OrderDetail (
    var basicsPrice: Int? =0,
    var endTime: String? = "",
    var placeName: String? = "",
    var placeType: String? = "",
    var planDate: String? = "",
    var planDetailId: Int? = 0,
    var planType: String? = "",
    var startTime: String? = "",
    var ticketCount: Int? = 0
)
