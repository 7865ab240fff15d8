package com.brivoro.sports.onepat.jsbridge

/**
 * Sends a handler's answer back to the page's callback.
 */
interface CallBackFunction {
    fun onCallBack(data: String?)
}
