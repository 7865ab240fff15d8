/*
 * Wraps Retrofit's stock RxJava2 adapter: for Observable<X> it asks that adapter for an
 * Observable<Response<HttpResponse<X>>> and hands that stream to HttpObservable.
 */
package lib.comm.network.retrofit2.adapter.rxjava2

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import lib.comm.network.HttpObservable
import lib.comm.network.response.HttpResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * For a service method declared Observable<X>, Retrofit parses the body as the envelope HttpResponse<X>
 * and HttpObservable turns the envelope into X or an ErrorResponse.
 */
class RxJava2CallAdapterFactory private constructor() : CallAdapter.Factory() {
    private val calls = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory; an Observable with no type argument
        // falls through as well.
        if (getRawType(returnType) != Observable::class.java || returnType !is ParameterizedType) return null
        // E.g. Observable<List<City>> gives HttpResponse<List<City>>; a wildcard such as ? extends
        // X is reduced to X first.
        val envelope = TypeToken.getParameterized(HttpResponse::class.java, getParameterUpperBound(0, returnType)).type
        val responses = TypeToken.getParameterized(
            Observable::class.java, TypeToken.getParameterized(Response::class.java, envelope).type
        ).type
        @Suppress("UNCHECKED_CAST")
        val inner = calls.get(responses, annotations, retrofit) as CallAdapter<Any, Observable<Response<Any>>>
        return object : CallAdapter<Any, Observable<Any>> {
            // This is the envelope type, so the body converter parses HttpResponse<X> rather than
            // X.
            override fun responseType(): Type = inner.responseType()

            // The stream is typed Any because HttpObservable's output is X, not the Response the
            // inner adapter emits.
            override fun adapt(call: Call<Any>): Observable<Any> = HttpObservable<Any, Any>(inner.adapt(call))
        }
    }

    companion object {
        @JvmStatic
        fun create() = RxJava2CallAdapterFactory()
    }
}
