/*
 * Venue event with a tag and an optional payload; PAY_ORDER_CODE equals PayTypeEvent's.
 */
package com.brivoro.sports.onepat.data

class VenuesEvent(var tag: Int, var extra: Any?) {
    companion object {
        const val SUCCESS = 0
        const val REFRESH = 1
        const val PAY_ORDER_CODE = 11
        const val FAIL = -1
    }
}
