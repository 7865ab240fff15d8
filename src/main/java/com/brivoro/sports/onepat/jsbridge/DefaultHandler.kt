package com.brivoro.sports.onepat.jsbridge

/**
 * Answers calls that name no registered handler (the page's send) with a plain acknowledgement.
 */
class DefaultHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        function?.onCallBack("DefaultHandler response data")
    }
}
