/*
 * Order event with a tag and an optional payload. The tags cover general success, payment, search,
 * refund and delete-failure outcomes.
 */
package com.brivoro.sports.onepat.data

/**
 * 订单
 */
class OrderEvent(var tag: Int, var extra: Any?) {
    companion object {
        const val SUCCESS = 0
        const val PAYSUCCESS = 1
        const val PAYCANCEL = 2
        const val PAYFAIL = 3
        const val SEARCHSUCCESS = 4
        const val SEARCHFAIL = 5
        const val REFUNDSEARCHSUCCESS = 6
        const val REFUNDSEARCHFAIL = 7
        const val REFUNDSUCCESS = 8
        const val REFUNDFAIL = 9

        /**
         * Same value as PayTypeEvent.PAYTYPE.
         */
        const val PAYTYPE = 10

        const val DELETE_FAIL = 11

        const val FAIL = -1
    }
}
