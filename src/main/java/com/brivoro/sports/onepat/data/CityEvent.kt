/*
 * Event pairing a tag from the constants below with an optional payload.
 */
package com.brivoro.sports.onepat.data

/**
 * 切换城市
 */
class CityEvent(var tag: Int, var extra:Any?) {

    companion object {
        const val GETSUCCESS = 1

        const val CHANGECITY = 0

        const val CLEAR = -1
    }

}
