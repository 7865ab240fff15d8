/*
 * Holds one order's summary fields and its list of H5OrderDetail lines. Every property is a
 * nullable var with an empty or zero default, so it can be built without arguments.
 */
package com.brivoro.sports.onepat.entity

data class H5Bean (
    var actualPrice: Int? = 0,
    var canRefundStatus: String? = "",
    var dateStr: String? = "",
    var isChooseTicktes: String? = "",
    var orderDetail: List<H5OrderDetail>? = emptyList(),
    var refundDay: String? = "",
    var stadiumId: Int? = 0,
    var stadiumName: String? = "",
    var orderId: Long? = 0L,
    var competitionPicture: String? = "",
    var addresss: String? = "",
    var groupName: String? = "",
    var groupItemName: String? = ""
)
