/*
 * Carries the data for saving an order: details, paid amount, stadium, user, payment type and
 * channel.
 */
package com.brivoro.sports.onepat.entity

data class SaveOrderRequest(
    var orderDetail: List<OrderDetail>? = emptyList(),
    /**
     * 交的钱
     */
    var payPrices: Int?=0,
    var stadiumId: Int? = 0,
    var userId: Int? = 0,
    var payType: String? = "",
    var oldOrderCode: String? = "",
    var orderChannel: String? = ""
)
