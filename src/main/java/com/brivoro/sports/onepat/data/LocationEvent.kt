/*
 * Event carrying a location tag and an optional untyped payload.
 */
package com.brivoro.sports.onepat.data

/**
 * 定位成功
 */

class LocationEvent(var tag: Int,var extra: Any?) {

    companion object {
        const val LOCATION_SUCC = 1
        const val LOCATION_SUCC_CHANGE = 2
    }
}
