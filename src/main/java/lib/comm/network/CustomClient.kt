/*
 * Singleton that builds the OkHttpClient and the Retrofit instance that BaseApi loads services
 * from. The constructor builds the client and Retrofit and then registers on EventBus. On
 * ChangeEnvEvent it rebuilds Retrofit with the current base URL and posts ResetServiceEvent so
 * that BaseApi instances reload their services. addInterceptor rebuilds both the client and
 * Retrofit but posts nothing.
 */
package lib.comm.network

import java.util.concurrent.TimeUnit

import lib.comm.event.ChangeEnvEvent
import lib.comm.event.ResetServiceEvent
import lib.comm.network.env.EnvironmentHelper
import lib.comm.network.response.ServerTimeInterceptor
import lib.comm.network.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**OkHttpClient和Retrofit的配置类
 */
class CustomClient {
    private lateinit var mHttpClient: OkHttpClient
    private var mRetrofit: Retrofit? = null

    companion object {
        private var mInstance: CustomClient? = null
        val instance: CustomClient
            /**
             * Synchronized so that concurrent first calls create only one instance.
             */
            @Synchronized get() {
                if (mInstance == null) {
                    mInstance = CustomClient()
                }
                return mInstance!!
            }
    }

    init {
        resetClient()
        EventBus.getDefault().register(this)
    }


    /**
     * Starts from a fresh builder each time, so only the interceptors of the latest call are kept,
     * after the logging and server-time interceptors, which are always added.
     */
    private fun resetClient(vararg interceptors: Interceptor) {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY //打印响应数据
        val httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(ServerTimeInterceptor())
        for (it in interceptors) {
            httpClientBuilder.addInterceptor(it)
        }
        mHttpClient = httpClientBuilder.build()
        setRetrofit()
    }

    /**
     * The base URL is read from EnvironmentHelper only here, so a changed environment takes effect
     * only after a rebuild.
     */
    private fun setRetrofit() {
        mRetrofit = Retrofit.Builder()
                .baseUrl(EnvironmentHelper.getApiUrl())
                .client(mHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }


    /**
     * Services loaded before this call keep using the previous Retrofit and client.
     */
    fun addInterceptor(vararg interceptors: Interceptor): CustomClient {
        resetClient(*interceptors)
        return this
    }

    fun <T> loadService(service: Class<T>): T {
        // mRetrofit is set in the constructor, so the !! holds once the instance exists.
        return mRetrofit!!.create(service)
    }

    @Subscribe
    fun changedEnvEvent(event: ChangeEnvEvent) {
        // Retrofit is rebuilt before posting, because subscribers reload their services during the
        // post and would otherwise get the old base URL. The OkHttpClient and its interceptors are
        // kept.
        setRetrofit()
        EventBus.getDefault().post(ResetServiceEvent())
    }
}
