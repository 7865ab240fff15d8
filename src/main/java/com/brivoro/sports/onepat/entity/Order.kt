/*
 * Describes an order with its details, status, stadium and user ids, plus nullable payReq and
 * alipay payment objects; Jackson skips unknown JSON fields.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Order (
    var orderCode: String? = "",
    var orderDetail: List<OrderDetail>? = null,
    var orderPay: String? = "",
    var orderStatus: String? = "",
    var payReq: MPayReq? = null,
    var stadiumId: Int? = 0,
    var userId:Int? = 0,
    var alipay: AliPayVO? = null
)
