/*
 * Maps a caught Throwable to an ApiException by its type: JSON or parse failures give 1000,
 * connect failures 1001, unknown hosts 1002, socket time-outs 1003 and anything else 20004, each
 * keeping the original message.
 */
package com.brivoro.sports.onepat.utils.exceptions

import android.net.ParseException
import com.fasterxml.jackson.core.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

object CustomException {

    fun handleException(e: Throwable): ApiException {
        //按异常类型映射错误码
        return if (e is JsonParseException || e is JSONException || e is ParseException) {

            ApiException(1000, e.message)
        } else if (e is ConnectException) {
            ApiException(1001, e.message)
        } else if (e is SocketTimeoutException) {
            ApiException(1003, e.message)
        } else if (e is UnknownHostException) {
            ApiException(1002, e.message)
        } else {
            // For example, a NullPointerException becomes ApiException(20004).
            ApiException(20004, e.message)
        }
    }

}
