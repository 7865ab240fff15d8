/*
 * Intercepts each request to compute a signature and add token, appKey and sign headers. The
 * signed string joins the non-empty query parameters, in name order as name followed by value,
 * then APPKEY and APPSECRET, then the body text when the body declares a content type. The MD5 of
 * that string is upper-cased to form the sign. If building the signed request throws, the unsigned
 * original is sent.
 */
package lib.comm.network

import android.text.TextUtils

import java.nio.charset.Charset
import java.util.TreeSet

import lib.comm.utils.MD5Digests
import lib.comm.utils.UserManagers

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

/**
 * 为请求添加token、appKey和签名的拦截器
 */
class CustomIntercepters : Interceptor {

    companion object {
        private val ChartSet_UTF8 = Charset.forName("UTF-8")
        /**
         * APPKEY is both sent as a header and signed, while APPSECRET is only mixed into the
         * signature and never sent.
         */
        private const val APPKEY = "YOUR_APP_KEY"
        private const val APPSECRET = "YOUR_APP_SECRET"
        private const val KEY_TOKEN = "TOKEN"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request? = chain.request()
        //对所有请求添加签名
        val urlParamsSet = TreeSet<String>() //将所有参数按key的顺序每次都排序
        val requestUrl: HttpUrl? = request?.url()
        val queryParams: Set<String>? = requestUrl?.queryParameterNames()
        queryParams?.apply {
            urlParamsSet.addAll(queryParams)
        }
        val signStr = StringBuilder()//用于做签名的字符串
        for (item in urlParamsSet) {//按key的顺序取出所有的value来拼接

            val requestParamItem = requestUrl?.queryParameterValues(item)
            if (requestParamItem != null && requestParamItem.isNotEmpty()) {
                // Only the first value of a repeated parameter is signed, and a parameter with an
                // empty value is left out, name included.
                val paramValue = requestUrl?.queryParameterValues(item)?.get(0)
                if (!TextUtils.isEmpty(paramValue)) {
                    signStr.append(item)
                    signStr.append(paramValue)
                }
            }
        }
        signStr.append(APPKEY)
        signStr.append(APPSECRET)
        //==========请求body签名======================
        if (request?.body() != null) {
            val buffer = Buffer()
            // Writing the body into a buffer only copies it for signing; the request still sends
            // its own body.
            request?.body()?.writeTo(buffer)
            var charset = ChartSet_UTF8
            val contentType = request?.body()?.contentType()
            // Without a content type the body is not signed at all. With one, the body is decoded
            // in its declared charset, or in UTF-8 if it names none.
            if (contentType != null) {
                charset = contentType!!.charset(charset)
                signStr.append(buffer.readString(charset))
            }
        }
        val ss: String = signStr.toString()
        val mdSign: String? = MD5Digests.encodeByMD5(ss)?.toUpperCase()
        //为请求添加token、appKey和签名请求头，失败时按原请求继续
        try {
            // addHeader appends, so a request that already has any of these headers ends up
            // carrying both values.
            request = chain.request()?.newBuilder()?.addHeader("token", UserManagers.token)
                    ?.addHeader("appKey", APPKEY)
                    ?.addHeader("sign", mdSign)
                    ?.build()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return chain.proceed(request!!)
        } catch (e: Throwable) {
            return chain.proceed(request!!)
        }
        return chain.proceed(request!!)
    }
}
