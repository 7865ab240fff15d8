/*
 * Passes each request on unchanged and records the response's Date header time together with the
 * local clock at arrival.
 */
package lib.comm.network.response

import java.io.IOException
import lib.comm.utils.AppUtil
import okhttp3.Interceptor
import okhttp3.Response

class ServerTimeInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        try{
            //转换成手机时间，
            AppUtil.setServerTime(response.headers().getDate("Date")!!.time)
            AppUtil.setMobileTime(System.currentTimeMillis())
        }catch(e:Exception ){
            e.printStackTrace()
        }
        return response
    }
}
