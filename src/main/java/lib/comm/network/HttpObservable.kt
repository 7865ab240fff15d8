/*
 * Turns a stream of Retrofit responses into a stream of payloads. The upstream `Response` is cast
 * to a `Response` of `HttpResponse`, and every item passes through `BodyObserver`. On success,
 * `BodyObserver` forwards `data`. It turns a failed HTTP status, a missing body, a non-OK business
 * code, null data or a network exception into an `ErrorResponse`. It keeps a `terminated` flag so
 * that, once it has sent its own error, later upstream `onComplete` or `onError` calls are not
 * passed on. It also checks network availability at subscription and posts EventBus events for an
 * invalid token or a failed connection.
 */
package lib.comm.network

import android.text.TextUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import lib.comm.R
import lib.comm.base.BaseCommApplication
import lib.comm.event.ConnectedFailedEvent
import lib.comm.event.InvalidTokenEvent
import lib.comm.network.response.ErrorResponse
import lib.comm.network.response.HttpResponse
import lib.comm.utils.AppUtil
import lib.comm.utils.extends_.loge
import org.apache.http.conn.ConnectTimeoutException
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * <p> 功能： 异步结果包装转换
 * 扩展 Rx
 */
class HttpObservable<T : Any, R>(upstream: Observable<Response<R>>) : Observable<T>() {
    // 中间结果包装
    private val upstream: Observable<Response<HttpResponse<T>>> =
        upstream.map { tResponse -> tResponse as Response<HttpResponse<T>> }

    /**
     * Each subscription subscribes to upstream afresh with a new `BodyObserver`, so the
     * `terminated` flag belongs to one subscription only.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        // 外部订阅
        upstream.subscribe(BodyObserver(observer))
    }

    private class BodyObserver<D>(private val observer: Observer<in D>) : Observer<Response<HttpResponse<D>>> {

        /**
         * Set on every path where this observer emits an error itself; only `onComplete` and
         * `onError` read it, to drop the upstream's own terminal event after that.
         */
        private var terminated: Boolean = false

        /**
         * Downstream gets the disposable first, so it already holds a handle when the no-network
         * error arrives a line later; the upstream subscription itself carries on.
         */
        override fun onSubscribe(disposable: Disposable) {
            observer.onSubscribe(disposable)
            if (!AppUtil.isNetworkAvailable) {
                terminated = true
                val strConnectTimeOut: String = BaseCommApplication.instance.getString(R.string.error_server_connect_time_out)
                observer.onError(ErrorResponse(HttpResponse.HTTP_HAVE_NOT_NETWORK, strConnectTimeOut))
            }
        }

        override fun onNext(response: Response<HttpResponse<D>>) {
            if (response.isSuccessful) {
                val appResponse = response.body()
                // 判断响应实体是否正常
                if (appResponse != null) {
                    // Both sides are compared as strings, so the numeric `code` is matched through
                    // its `toString()` text.
                    if (TextUtils.equals(appResponse.code.toString(), HttpResponse.HTTP_OK_COED)) {
                        // 数据成功不一定就有数据
                        if (appResponse.data == null) {
                            terminated = true
                            observer.onError(ErrorResponse(HttpResponse.HTTP_OK_COED, ""))
                        } else {
                            observer.onNext(appResponse.data!!)
                        }
                    } else {
                        // For a non-OK code, an empty `msg` is replaced by the `unknown_error`
                        // text while the server's code is kept.
                        terminated = true
                        if (TextUtils.isEmpty(appResponse.msg)) {
                            observer.onError(
                                ErrorResponse(
                                    appResponse.code!!.toString(),
                                    BaseCommApplication.instance.getString(R.string.unknown_error)
                                )
                            )
                        } else {
                            // The invalid-token event is posted only on this branch, so a
                            // `TOKEN_INVALID` response with an empty `msg` posts no event.
                            if (appResponse.code.toString() == HttpResponse.TOKEN_INVALID) {
                                // 用户身份失效
                                EventBus.getDefault().post(InvalidTokenEvent())
                            }
                            observer.onError(ErrorResponse(appResponse.code!!.toString(), appResponse.msg!!))
                        }
                    }
                } else {
                    // An HTTP success with no body is reported as a system exception, with the
                    // connect-timeout text as its message.
                    terminated = true
                    observer.onError(
                        ErrorResponse(
                            HttpResponse.HTTP_SYSTEM_EXCEPTION,
                            BaseCommApplication.instance.getString(R.string.error_server_connect_time_out)
                        )
                    )
                }
            } else {
                // A non-2xx status builds an `ErrorResponse` and passes it through
                // `operateThrowable`, which logs it and replaces it according to its exception
                // type.
                terminated = true
                val errorMsg = BaseCommApplication.instance.getString(R.string.error_server_connect_time_out)
                observer.onError(operateThrowable(ErrorResponse(HttpResponse.HTTP_ERROR_COED, errorMsg)))
            }
        }

        override fun onComplete() {
            // Completion is forwarded only if this observer has not already ended the stream with
            // an error.
            if (!terminated) observer.onComplete()
        }

        override fun onError(throwable: Throwable) {
            // Upstream failures, such as I/O exceptions from the call, are logged and mapped by
            // `operateThrowable` before reaching downstream.
            if (!terminated) observer.onError(operateThrowable(throwable))
        }

        /**
         * 统一抛异常
         *
         * @param throwable ex
         * @return ex
         */
        private fun operateThrowable(throwable: Throwable): Throwable {
            val mesg = throwable.message
            loge(mesg)
            val strConnectTimeOut = BaseCommApplication.instance.getString(R.string.error_server_connect_time_out)
            // The first matching branch wins. Every branch uses the same connect-timeout text and
            // differs only in code: connect timeout gives `HTTP_REQUEST_TIMEOUT`, and refused
            // connection or socket timeout gives `HTTP_RESPONSE_TIMEOUT`. Anything else gives
            // `HTTP_SYSTEM_EXCEPTION`.
            return when (throwable) {
                is ConnectTimeoutException -> ErrorResponse(HttpResponse.HTTP_REQUEST_TIMEOUT, strConnectTimeOut)
                is ConnectException -> {
                    // Only a `ConnectException` also posts `ConnectedFailedEvent`, before the
                    // error is returned.
                    EventBus.getDefault().post(ConnectedFailedEvent())
                    ErrorResponse(HttpResponse.HTTP_RESPONSE_TIMEOUT, strConnectTimeOut)
                }
                is SocketTimeoutException -> ErrorResponse(HttpResponse.HTTP_RESPONSE_TIMEOUT, strConnectTimeOut)
                else -> ErrorResponse(HttpResponse.HTTP_SYSTEM_EXCEPTION, strConnectTimeOut)
            }
        }

    }
}
