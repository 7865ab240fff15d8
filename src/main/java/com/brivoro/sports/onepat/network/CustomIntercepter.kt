/*
 * OkHttp interceptor that signs outgoing requests and adds auth headers. It builds a string from
 * the sorted query parameters, the app key and secret, and the request body. It hashes that string
 * with MD5Digest and attaches token, appKey and sign headers before passing the request down the
 * chain.
 */
package com.brivoro.sports.onepat.network

import android.text.TextUtils
import android.util.Log

import com.brivoro.sports.onepat.BuildConfig
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.utils.MD5Digest

import java.nio.charset.Charset
import java.util.TreeSet

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class CustomIntercepter : Interceptor {

    companion object {
        private const val APPKEY = "YOUR_APP_KEY"
        private const val APPSECRET = "YOUR_APP_SECRET"
        private val TAG = CustomIntercepter::class.java.simpleName
        private val ChartSet_UTF8 = Charset.forName("UTF-8")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request? = chain.request()
        // TreeSet sorts the names and drops duplicates, so the signature does not depend on the
        // order of parameters in the URL.
        val urlParamsSet: TreeSet<String> = TreeSet()

        //收集url中的参数名（按字典序排列）
        val requestUrl: HttpUrl? = request?.url()
        val queryParameterNames = requestUrl?.queryParameterNames()
        if (null != queryParameterNames) {
            urlParamsSet.addAll(queryParameterNames)
        }
        //生成请求签名的字符串
        val signParams =  urlParamsSet.fold(StringBuilder(), {
            sb, requestParamItem ->
            val parameterValues: MutableList<String>? = requestUrl?.queryParameterValues(requestParamItem)
            if (null != parameterValues && parameterValues.size > 0) {
                // Only the first value of a repeated parameter is signed, and empty values are
                // skipped: for ?b=2&a=1&a=3&c= the string starts a1b2.
                val parameterValue = requestUrl?.queryParameterValues(requestParamItem)!![0]
                if (!TextUtils.isEmpty(parameterValue)) {
                    sb.append(requestParamItem).append(parameterValue)
                }
            }
            sb
        })
        signParams.append(APPKEY)
        signParams.append(APPSECRET)

        // Body text is appended only when the body has a content type; it is decoded with that
        // type's charset, or UTF-8 if none is given.
        if (request?.body() != null) {
            val buffer = Buffer()
            request.body()?.writeTo(buffer)
            val contentType = request.body()?.contentType()
            if (contentType != null) {
                val charset = contentType.charset(ChartSet_UTF8)
                val body = charset?.let { buffer.readString(it) }
                signParams.append(body)
            }
        }

        val mdSign = MD5Digest.encodeByMD5(signParams.toString())?.toUpperCase()
        try {
            val token = UserManager.token
            request = chain.request()?.newBuilder()?.addHeader("token", token)?.addHeader("appKey", APPKEY)?.addHeader("sign", mdSign)?.build()
            if (BuildConfig.DEBUG) {
                Log.i(TAG, "token present: ${!TextUtils.isEmpty(token)}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // If building the signed request throws, request still holds the original, so that
            // unsigned request is sent instead.
            return chain.proceed(request)
        }
    }
}
