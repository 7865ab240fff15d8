/*
 * Mutable static slots shared process-wide, holding a WeChat SDK PayReq and an Order.
 */
package com.brivoro.sports.onepat.data

import com.brivoro.sports.onepat.entity.Order
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 支付
 */
class PayDatas {

    companion object {
        var payreq: PayReq? = null

        var orderdata: Order? = null
    }
}
