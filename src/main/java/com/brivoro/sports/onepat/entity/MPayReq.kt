/*
 * Holds the seven string fields of a payment request, each nullable with a non-null default; Order
 * embeds it as payReq.
 */
package com.brivoro.sports.onepat.entity

data class MPayReq(
    var appid: String? = "",
    var nonceStr: String? = "",
    var packageValue: String? = "",
    var partnerid: String? = "",
    var prepayid: String? = "",
    var sign: String? = "",
    var timeStamp: String? = ""
)
