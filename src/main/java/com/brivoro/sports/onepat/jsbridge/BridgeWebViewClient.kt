package com.brivoro.sports.onepat.jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Puts the page side of the bridge (window.WebViewJavascriptBridge) into every page that finishes loading.
 */
open class BridgeWebViewClient(private val webView: BridgeWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.evaluateJavascript(BridgeWebView.PAGE_SCRIPT, null)
    }
}
