/*
 * Unwraps server envelopes in an Rx chain. handleResult first maps any upstream error through
 * CustomException.handleException. It then flatMaps each BaseRespone by its code into either its
 * data or a typed exception. Because onErrorResumeNext comes before flatMap, exceptions raised
 * from response codes reach subscribers without passing through handleException.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.utils.exceptions.ApiException
import com.brivoro.sports.onepat.utils.exceptions.CustomException
import com.brivoro.sports.onepat.utils.exceptions.ErrorException
import com.brivoro.sports.onepat.utils.exceptions.SuccessException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class ResponseTransformer {
    companion object {
        fun <T> handleResult(): ObservableTransformer<BaseRespone<T>, T> {
            return ObservableTransformer {
                upstream -> upstream
                    .onErrorResumeNext(ErrorResumeFunction())
                    .flatMap(ResponseFunction())
            }
        }
    }

    /*异常处理*/
    private class ErrorResumeFunction <T> : Function<Throwable, ObservableSource<out BaseRespone<T>>> {
        override fun apply(throwable: Throwable): ObservableSource<out BaseRespone<T>> {
            return Observable.error(CustomException.handleException(throwable))
        }
    }

    /*根据服务器返回的code处理结果*/
    private class ResponseFunction <T> : Function<BaseRespone<T>, ObservableSource<T>> {
        override fun apply(tResponse: BaseRespone<T>): ObservableSource<T> {
            val code = tResponse.code
            val message = tResponse.msg
            when {
                // Code 10000 is success and its data is emitted. Null data is signalled as a
                // SuccessException error instead, since RxJava 2 streams cannot emit null.
                code == 10000 -> {
                    var t : ObservableSource<T>
                    if (tResponse.data == null) {
                        t = Observable.error(SuccessException())
                    } else {
                        t = Observable.just(tResponse.data!!)
                    }
                    return t
                }
                // Example: code 40001 gives ErrorException, while code 20000 falls to
                // ApiException; both carry the server message.
                code >= 40000 -> {
                    return Observable.error(ErrorException(code, message))
                }
                else -> {
                    return Observable.error(ApiException(code, message!!))
                }
            }
        }
    }
}
