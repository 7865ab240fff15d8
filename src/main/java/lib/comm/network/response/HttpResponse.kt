/*
 * Generic response envelope for Gson: code and msg sit at the top level, and the payload under the
 * JSON key "response" is parsed into data as type T.
 */
package lib.comm.network.response

import com.google.gson.annotations.SerializedName

/**
 * http响应公共结构
 */
class HttpResponse<T> {

    var code:Int? = null
    var msg:String? = null

    @SerializedName("response")
    var data:T? = null


    companion object{
        /**
         * Mirrors the SerializedName key above, so both must change together.
         */
        val dataName = "response"

        const val TOKEN_INVALID = "401" //token无效
        const val HTTP_HAVE_NOT_NETWORK = "0x111" //连接失败,没有网络的情况。
        const val HTTP_REQUEST_TIMEOUT = "0x222" //连接超时
        const val HTTP_RESPONSE_TIMEOUT = "0x333" //响应超时
        const val HTTP_SERVER_UNVAILABLE = "0x444" //服务器未响应
        const val HTTP_SYSTEM_EXCEPTION = "0x555" //系统异常

        const val HTTP_OK_COED = "10000" //结果ok
        const val HTTP_ERROR_COED = "-1" //结果错误

        const val RESTFUL_ERROR = 400

    }
}
