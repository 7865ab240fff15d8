package com.brivoro.sports.onepat.jsbridge

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView

import org.json.JSONObject

/**
 * A WebView whose page can call native handlers by name. The page calls
 * `WebViewJavascriptBridge.callHandler(name, data, callback)` (or `send(data, callback)` for the
 * default handler); the handler runs on the main thread, and what it passes to its
 * CallBackFunction reaches the page's callback.
 */
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val handlers = HashMap<String, BridgeHandler>()
    private var defaultHandler: BridgeHandler? = null

    init {
        addJavascriptInterface(PageCalls(), NATIVE_NAME)
    }

    fun setDefaultHandler(handler: BridgeHandler) {
        defaultHandler = handler
    }

    fun registerHandler(name: String, handler: BridgeHandler) {
        handlers[name] = handler
    }

    /**
     * Runs the handler registered under name (the default handler when there is none) with data;
     * its answer goes to the page callback callbackId, when the page gave one.
     */
    fun dispatch(name: String?, data: String?, callbackId: String?) {
        val handler = name?.let { handlers[it] } ?: defaultHandler ?: return
        handler.handler(data, object : CallBackFunction {
            override fun onCallBack(data: String?) {
                if (callbackId != null) {
                    evaluateJavascript("WebViewJavascriptBridge._respond(${JSONObject.quote(callbackId)}, ${JSONObject.quote(data ?: "")});", null)
                }
            }
        })
    }

    /** What the page calls (from the JavaScript thread): handed over to the main thread. */
    inner class PageCalls {
        @JavascriptInterface
        fun callHandler(name: String?, data: String?, callbackId: String?) {
            post { dispatch(name, data, callbackId) }
        }
    }

    companion object {
        const val NATIVE_NAME = "BrivoroNativeBridge"

        /** The page side of the bridge, run in each loaded page. */
        const val PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;" +
            "var callbacks={},next=1;" +
            "window.WebViewJavascriptBridge={" +
            "callHandler:function(name,data,cb){var id=null;if(cb){id='cb'+(next++);callbacks[id]=cb;}" +
            "$NATIVE_NAME.callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);}," +
            "send:function(data,cb){this.callHandler(null,data,cb);}," +
            "_respond:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}};" +
            "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();"
    }
}
