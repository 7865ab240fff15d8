/*
 * Search event carrying a SUCCESS or FAIL tag plus an optional payload.
 */
package com.brivoro.sports.onepat.data

class SearchEvent(var tag:Int, var extra:Any?) {
    companion object {
        const val SUCCESS = 0
        const val FAIL = -1
    }
}
