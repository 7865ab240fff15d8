/*
 * Adds `request` extensions that subscribe an `Observable` and return a `Disposable`. The short
 * overloads take lambdas or RxJava callback types, fill missing callbacks with no-op consumers and
 * actions, and hand everything to one of two full overloads. The two full overloads differ only in
 * whether a `FragmentManager` is handed to `RequestObserver`. Each wraps the callbacks in
 * `RequestObserver.NullDataObserver` inside a `RequestObserver`, runs the subscription on the io
 * scheduler, delivers results on the Android main thread, and returns that observer as the handle
 * for disposal.
 */
package lib.comm.network

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import lib.comm.network.observer.NullableConsumer
import lib.comm.network.observer.RequestObserver

/**
 * `onNext` is wrapped in `NullableConsumer`; the error and subscribe callbacks are no-op
 * consumers, and completion is the empty action.
 */
fun <T : Any> Observable<T>.request(onNext: (T) -> Unit): Disposable {
    return request(
        NullableConsumer(onNext),
        Functions.emptyConsumer(),
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )
}


/**
 * The `Consumer` SAM constructor adapts the Kotlin lambda to the RxJava callback type the full
 * overload needs.
 */
fun <T : Any> Observable<T>.request(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    return request(
        NullableConsumer(onNext),
        Consumer(onError),
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )
}


fun <T : Any> Observable<T>.request(onNext: (T) -> Unit, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return request(
        NullableConsumer(onNext),
        Consumer(onError),
        Action(onComplete),
        Functions.emptyConsumer()
    )
}


/**
 * Overloads for callers already holding `NullableConsumer`, `Consumer` or `Action` objects skip
 * the lambda wrapping and default only the missing callbacks.
 */
fun <T : Any> Observable<T>.request(onNext: NullableConsumer<in T>): Disposable {
    return request(onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())
}

fun <T : Any> Observable<T>.request(onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>): Disposable {
    return request(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer())
}

fun <T : Any> Observable<T>.request(onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
    return request(onNext, onError, onComplete, Functions.emptyConsumer())
}


fun <T : Any> Observable<T>.request(
    onNext: NullableConsumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
): Disposable {
    // The caller's callbacks sit inside `NullDataObserver`, and `RequestObserver` is what actually
    // subscribes.
    val observer = RequestObserver(
        RequestObserver.NullDataObserver(
            onNext,
            onError,
            onComplete, onSubscribe
        )
    )
    // `subscribeOn` moves the upstream subscription (and with it the network call) to the io pool,
    // while `observeOn` makes every callback run on the main thread.
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
    // The returned object is the subscribed observer itself, so disposing it cancels this request.
    return observer
}


/**
 * The `FragmentManager` overloads mirror the ones above one for one and all end in the full
 * overload below.
 */
fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: (T) -> Unit): Disposable {
    return request(
        fm,
        NullableConsumer(onNext),
        Functions.emptyConsumer(),
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )
}


fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
    return request(
        fm,
        NullableConsumer(onNext),
        Consumer(onError),
        Functions.EMPTY_ACTION,
        Functions.emptyConsumer()
    )
}


fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: (T) -> Unit, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return request(
        fm,
        NullableConsumer(onNext),
        Consumer(onError),
        Action(onComplete),
        Functions.emptyConsumer()
    )
}


fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: NullableConsumer<in T>): Disposable {
    return request(fm, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())
}

fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>): Disposable {
    return request(fm, onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer())
}

fun <T : Any> Observable<T>.request(fm: FragmentManager, onNext: NullableConsumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
    return request(fm, onNext, onError, onComplete, Functions.emptyConsumer())
}


fun <T : Any> Observable<T>.request(
    fm: FragmentManager,
    onNext: NullableConsumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
): Disposable {
    // The only difference from the overload without a `FragmentManager` is that `fm` is given to
    // `RequestObserver`.
    val observer = RequestObserver(
        RequestObserver.NullDataObserver(
            onNext,
            onError,
            onComplete,
            onSubscribe
        ),
        fm
    )
    // Same threading as above: work on io, callbacks on the main thread.
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
    return observer
}


/**
 * The same request for callers that pass the observable: success gets the data, error the failure.
 */
@JvmName("requestOf")
fun <T : Any> request(observable: Observable<T>, success: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
    observable.request(success, error)
