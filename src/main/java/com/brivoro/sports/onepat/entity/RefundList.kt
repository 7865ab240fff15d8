/*
 * Holds one refund record with its codes, times, status, price, stadium and detail lines.
 */
package com.brivoro.sports.onepat.entity

/**
 * Every field is nullable and mutable, with empty or zero defaults.
 */
data class RefundList(
    var applyRefundTime: String? = "",
    var createTime: String? = "",
    var detailList: List<OrderDetailList>? = emptyList(),
    var orderCode: String? = "",
    var refundCode: String? = "",
    var refundPrice: Int? = 0,
    var refundStatus: String? = "",
    var refundTime: String? = "",
    var stadiumId: Int? = 0,
    var stadiumName: String? = "",
    var stadiumPicture: String? = ""
)
