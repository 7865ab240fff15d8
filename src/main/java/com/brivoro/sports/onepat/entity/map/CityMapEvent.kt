/*
 * Carries an integer tag, matching one of the companion codes, plus an untyped extra payload.
 */
package com.brivoro.sports.onepat.entity.map

class CityMapEvent(var tag: Int, var extra: Any?) {


    companion object {
        const val GETSUCCESS = 1
        const val GETFAIL = 2
        const val CLEAR = -1
        const val CHANGECITY = 0
    }



}
