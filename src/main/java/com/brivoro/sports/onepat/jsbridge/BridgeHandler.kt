package com.brivoro.sports.onepat.jsbridge

/**
 * A native handler the page calls by name: data is what the page sent, function sends the answer back.
 */
interface BridgeHandler {
    fun handler(data: String?, function: CallBackFunction?)
}
