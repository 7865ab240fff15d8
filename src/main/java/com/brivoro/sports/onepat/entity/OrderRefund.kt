package com.brivoro.sports.onepat.entity

/**
 *  @描述：  订单的退课
 */
data class OrderRefund(
        var orderCode: String? = "",
        var refundCode: String? = "",
        var refundStatus: String? = ""
)
