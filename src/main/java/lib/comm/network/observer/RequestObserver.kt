/*
 * Wraps a NullDataObserver for RxJava requests, adding an optional loading dialog and turning
 * exceptions thrown by the callbacks into ErrorResponse values sent to onError. RequestObserver
 * holds its upstream Disposable in itself as an AtomicReference. onSubscribe sets it once, and
 * onError and onComplete mark it DISPOSED so later events are dropped. NullDataObserver then
 * routes an ErrorResponse whose code is HTTP_OK_COED to onNext with null, and every other error to
 * onError.
 */
package lib.comm.network.observer

import androidx.fragment.app.FragmentManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.observers.LambdaConsumerIntrospection

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

import lib.comm.R
import lib.comm.base.BaseCommApplication
import lib.comm.base.CommLoadingFragment
import lib.comm.network.response.ErrorResponse
import lib.comm.network.response.HttpResponse

class RequestObserver<T> constructor(
    private val innerObserver: NullDataObserver<T>,
    val fm : FragmentManager?= null
) : AtomicReference<Disposable>(), Observer<T>, Disposable,
    LambdaConsumerIntrospection {

    /**
     * Held weakly, and created only when a FragmentManager is given, which the show call then
     * relies on.
     */
    private var loading: WeakReference<CommLoadingFragment>? = null

    init {
        if (fm != null) {
            loading = WeakReference<CommLoadingFragment>(CommLoadingFragment())
        }
    }

    override fun onSubscribe(s: Disposable) {
        // setOnce refuses a second Disposable, so the dialog is shown and onSubscribe is forwarded
        // only for the first one.
        if (DisposableHelper.setOnce(this, s)) {
            loading?.get()?.show(fm!!)
            try {
                innerObserver.onSubscribe(s)
            } catch (ex: Throwable) {
                s.dispose()
                innerObserver.onError(ErrorResponse(
                    HttpResponse.HTTP_ERROR_COED,
                    "${BaseCommApplication.instance.getString(R.string.unknown_error)}~"
                )
                )
            }
        }
    }

    override fun onNext(t: T) {
        // The dialog is dismissed before the disposed check, so it closes even when the event
        // itself is dropped.
        loading?.get()?.dismiss()
        if (!isDisposed) {
            try {
                innerObserver.onNext(t)
            } catch (ex: Throwable) {
                get().dispose()
                (ex as java.lang.Throwable).printStackTrace()
                innerObserver.onError(ErrorResponse(
                    HttpResponse.HTTP_ERROR_COED,
                    "${BaseCommApplication.instance.getString(R.string.unknown_error)}!"
                )
                )
            }
        }
    }

    override fun onError(throwable: Throwable) {
        loading?.get()?.dismiss()
        if (!isDisposed) {
            // Marking DISPOSED before delivery makes any later event skip the inner observer;
            // lazySet drops the upstream reference without disposing it.
            lazySet(DisposableHelper.DISPOSED)
            try {
                innerObserver.onError(throwable)
            } catch (ex: Throwable) {
                (ex as java.lang.Throwable).printStackTrace()
                // If the inner onError itself throws, it is called again with a generic
                // ErrorResponse; a second throw propagates.
                innerObserver.onError(ErrorResponse(
                    HttpResponse.HTTP_ERROR_COED,
                    "${BaseCommApplication.instance.getString(R.string.unknown_error)}!!"
                )
                )
            }
        }
    }

    override fun onComplete() {
        loading?.get()?.dismiss()
        if (!isDisposed) {
            lazySet(DisposableHelper.DISPOSED)
            try {
                innerObserver.onComplete()
            } catch (ex: Throwable) {
                innerObserver.onError(ErrorResponse(
                HttpResponse.HTTP_ERROR_COED,
                    "${BaseCommApplication.instance.getString(R.string.unknown_error)}!!"
                ))
            }
        }
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean {
        // True only after dispose or a terminal event has stored the DISPOSED marker.
        return get() === DisposableHelper.DISPOSED
    }

    override fun hasCustomOnError(): Boolean {
        // Reports a custom handler whenever the onError consumer is not RxJava's missing-handler
        // placeholder.
        return innerObserver.onError !== Functions.ON_ERROR_MISSING
    }

    /**
     * Forwards each Observer event to its own consumer or action.
     */
    class NullDataObserver<R> internal constructor(
        private val onNext: NullableConsumer<in R>,
        val onError: Consumer<in Throwable>,
        private val onComplete: Action,
        private val onSubscribe: Consumer<in Disposable>
    ) : Observer<R> {
        override fun onSubscribe(s: Disposable) = onSubscribe.accept(s)

        override fun onNext(t: R) = onNext.accept(t)

        // Error code 10000 is delivered as a null value to onNext
        override fun onError(throwable: Throwable) = if (throwable is ErrorResponse && throwable.code == HttpResponse.HTTP_OK_COED){
            onNext.accept(null)
        }else{
            onError.accept(throwable)
        }

        override fun onComplete() = onComplete.run()

    }
}
