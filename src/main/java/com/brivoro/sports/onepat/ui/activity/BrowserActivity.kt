/*
 * Shows an H5 page in a WebView, taking its URL from the LOAD_URL extra, and adapts the toolbar to
 * that page. onCreate reads the URL and derives the title and call-button visibility from it. It
 * then runs initWebView, which registers the JS bridge, configures settings and clients and loads
 * the page. A customer-service phone number is fetched only when the call button ends up visible.
 * Link taps pass through shouldOverrideUrlLoading, which also sets the isCloseWebview flag that
 * close() reads to choose between going back in history and finishing.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import com.google.gson.Gson
import com.brivoro.sports.onepat.BuildConfig
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.CommonJsBean
import com.brivoro.sports.onepat.jsbridge.BridgeHandler
import com.brivoro.sports.onepat.jsbridge.BridgeWebViewClient
import com.brivoro.sports.onepat.jsbridge.CallBackFunction
import com.brivoro.sports.onepat.jsbridge.DefaultHandler
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.CommonJsJump
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.SelectCallPhoneBottom

import kotlinx.android.synthetic.main.activity_browser_web.*

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

/**
 * @describe: 加载H5
 */
open class BrowserActivity : BaseActivity(R.layout.activity_browser_web){

    /**
     * Stays empty until getBrivoroCall returns a non-empty number; while empty, tapping the call
     * button does nothing.
     */
    var phoneNum = ""
    //URL 含 isOk=1 时，返回直接关闭页面
    private var isCloseWebview: Boolean = false

    /**
     * LOAD_URL is the Intent extra key. BASE_BROWURL ends with agreementId=, so appending an id
     * yields the URLs setViewState matches on. mUrl must equal BASE_CALL_URL exactly for the call
     * button to show.
     */
    companion object {
        const val LOAD_URL = "load_url"
        const val BASE_BROWURL = "https://h5.sports.example/page/userAgree/index.html?agreementId="
        const val BASE_CALL_URL = "https://h5.sports.example/page/helpManage/helpList.html"
    }

    private var mUrl = ""
    /**
     * Referer origin sent with tenpay loads; getReffer fills it before initWebView installs the
     * client that reads it.
     */
    private var mReffer = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mytoolbar.setNavigationOnClickListener {
            close()
        }
        if (intent != null) {
            mUrl = intent.getStringExtra(LOAD_URL) ?: ""
        }
        // Order matters: setViewState must run before the btn_call visibility check below, because
        // that check decides whether the phone request is made at all.
        getReffer()
        setViewState()
        initWebView()
        if (btn_call.visibility == View.VISIBLE) {
            showLoading()
            // Both the success and failure lambdas hide the loading indicator shown just above.
            SportsVenuesApi.getBrivoroCall().request({ brivoRoInfo ->
                hideLoading()
                if (!TextUtils.isEmpty(brivoRoInfo?.phoneNum)) {
                    phoneNum = brivoRoInfo?.phoneNum.toString()
                }
            }, {
                hideLoading()
                // On failure phoneNum keeps its empty value, so the call button stays inert.
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            })
        }

        btn_call.setOnClickListener {
            if (!TextUtils.isEmpty(phoneNum)) {
                // ACTION_DIAL with a tel: URI opens the dialer pre-filled with the chosen number
                // instead of placing the call.
                SelectCallPhoneBottom(this, phoneNum)
                    .setTitle("客服电话")
                    .setOnSelectListener { content ->
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$content"))
                        startActivity(intent)
                    }
                    .show()
            }
        }
    }

    private fun getReffer() {
        mReffer = if (BuildConfig.DEBUG) {
            "https://h5-test.sports.example"
        } else {
            "https://h5.sports.example"
        }
    }

    private fun setViewState() {
        // An empty mUrl skips every branch and leaves the layout's default title and button state.
        if (!TextUtils.isEmpty(mUrl)) {
            // These are substring checks taken in order, so a URL ending agreementId=2 gets 隐私政策
            // with the button hidden, and agreementId=12 would land in the first branch.
            if (mUrl.contains("agreementId=1")) {
                tv_toolbar.text = "用户协议"
                btn_call.visibility = View.GONE
            } else if (mUrl.contains("agreementId=2")) {
                tv_toolbar.text = "隐私政策"
                btn_call.visibility = View.GONE
            } else if (mUrl.contains("agreementId=3")) {
                tv_toolbar.text = "安全须知"
                btn_call.visibility = View.GONE
            } else if (mUrl.equals(BASE_CALL_URL)) {
                tv_toolbar.text = "客服中心"
                btn_call.visibility = View.VISIBLE
            } else {
                tv_toolbar.text = ""
                btn_call.visibility = View.GONE
            }
        }
    }

    private fun close() {
        //标记为需关闭时直接结束页面，否则先回退网页
        if (!isCloseWebview) {
            // Without the flag, back walks the WebView history first: after two in-page link
            // loads, two presses go back and the third finishes.
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }


    /**标题与加载进度**/
    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (view == null || TextUtils.isEmpty(title)) {
                return
            }
            // A title that is a substring of the current URL is ignored, so it never replaces the
            // toolbar text. Otherwise the button shows only for the exact title 客服中心, overriding
            // what setViewState chose.
            if (!view.url.contains(title!!)) {
                tv_toolbar.text = title
                if (title == "客服中心") {
                    btn_call.visibility = View.VISIBLE
                } else {
                    btn_call.visibility = View.GONE
                }
            }

        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The bar hides at 100 and reappears when a later load reports less than 100.
            if (newProgress == 100) {
                pb_web.visibility = View.GONE
            } else {
                if (pb_web.visibility == View.GONE) pb_web.visibility = View.VISIBLE
                pb_web.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

    }

    /**物理键监听**/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For back, close() runs and the method returns false without calling super; other keys
        // keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键交由close处理
            close()
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return false
    }

    private fun initWebView() {
        //初始化bridge
        initBridge()
        //声明出变量，保持代码整洁
        val mSettings = mWebView!!.settings
        //不使用缓存，使用网络 （LOAD_DEFAULT、LOAD_NORMAL、LOAD_CACHE_ONLY、LOAD_CACHE_ELSE_NETWORK）
        mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //是否允许缩放（主要是针对页面内容，并不针对UI控制）
        mSettings.setSupportZoom(true)
        //页面文字缩放（100以内，都为屏幕的原始大小，100以后开始放大）
        mSettings.textZoom = 100
        //In most cases, Javascript is needed for the web page to operate correctly.
        //大多数情况下都需显示，网页才能正常运行
        mSettings.javaScriptEnabled = true
        // 不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page will not load http subresources; the property exists only from API 21,
            // hence the guard.
            mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        /**
         * WebViewClient主要作用是给WebView配置呈现的各种监听事件。用于url拦截，删除缓存，
         * WebViewClient.shouldOverrideUrlLoading(WebView, String)可用来对特定链接做处理（自定页面打开或者其他操作）。
         *
         */
        mWebView.setWebViewClient(object : BridgeWebViewClient(mWebView) {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.i("BrowserActivity", "--->>>shouldOverrideUrlLoading url：$url")
                try {
                    // Tenpay pages are reloaded by the app with a referer header of mReffer when
                    // it is set. The else branch passes the same, still empty, map. Returning true
                    // tells the WebView the navigation is already handled.
                    if (url.startsWith("https://wx.tenpay.com")) {
                        val extraHeaders = HashMap<String, String>().apply {
                            if (!TextUtils.isEmpty(mReffer)) {
                                put("referer", mReffer)
                                view.loadUrl(url, this)
                            } else {
                                view.loadUrl(url, this)
                            }
                        }


                        return true
                    }else if (url.startsWith("weixin://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("mailto://") ||
                        url.startsWith("tel://") ||
                        url.startsWith("dianping://")
                    ) { //跳转外部应用（支付宝、微信等）
                        // App schemes are handed to whatever app handles them; if none exists,
                        // startActivity throws and the catch below consumes the link.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        startActivity(intent)
                        return true
                    }

                } catch (e: Exception) {
                    // Any exception drops the navigation rather than letting the WebView try the
                    // URL.
                    return true
                }
                // Every other http(s) link is loaded manually and resets the flag per navigation.
                // For example, …?isOk=1 sets it true, so the next back finishes. A later link
                // without it sets it false again.
                if (url.startsWith("http")) {
                    view.loadUrl(url)
                    isCloseWebview = url.contains("isOk=1")
                    return true
                } else {
                    // Non-http schemes not listed above are left to BridgeWebViewClient.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

        })

        //设置WebChromeClient类
        mWebView.setWebChromeClient(webChromeClient)

        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null){
                mWebView.loadUrl(mUrl)
            }
        }
    }

    private fun initBridge() {
        mWebView.setDefaultHandler(DefaultHandler())
        // JS calls to commonJump send JSON that is parsed into CommonJsBean and passed with the
        // callback to CommonJsJump.jump. Empty data or a parse failure returns without invoking
        // the callback.
        mWebView.registerHandler("commonJump", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                /**从js调用回来的**/
                Log.i("BrowserActivity", "--->>>shouldOverrideUrlLoading data：$data")
                if (TextUtils.isEmpty(data)) {
                    return
                }
                try {
                    val gson = Gson()
                    val mCommonJsBean = gson.fromJson(data, CommonJsBean::class.java)
                    CommonJsJump.jump(mCommonJsBean, this@BrowserActivity, function)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

    }

    /**
     * Hides the WebView, detaches its child views and destroys it before the activity's own
     * teardown.
     */
    override fun onDestroy() {
        //移除mWebView的所有视图
        mWebView?.let {
            it.visibility = View.GONE
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }
}
