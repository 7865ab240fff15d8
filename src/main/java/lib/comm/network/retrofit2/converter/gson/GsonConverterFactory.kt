package lib.comm.network.retrofit2.converter.gson

import retrofit2.Converter

/**
 * Plain Gson conversion, as served by Retrofit's converter-gson.
 */
object GsonConverterFactory {
    @JvmStatic
    fun create(): Converter.Factory = retrofit2.converter.gson.GsonConverterFactory.create()
}
