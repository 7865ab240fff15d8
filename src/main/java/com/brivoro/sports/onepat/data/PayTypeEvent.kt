/*
 * Event pairing a tag with an optional sign-up order. Its tag values equal OrderEvent.PAYTYPE and
 * VenuesEvent.PAY_ORDER_CODE.
 */
package com.brivoro.sports.onepat.data

import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO

class PayTypeEvent(var tag:Int, var orderInfo: CompetitionActivitySignInfoVO?) {
    companion object {
        const val PAYTYPE = 10
        const val PAY_ORDER_CODE = 11
    }
}
