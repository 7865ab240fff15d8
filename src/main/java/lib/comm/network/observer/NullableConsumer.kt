/*
 * Adapts a Kotlin function to an RxJava Consumer, letting accept pass null through unchecked.
 */
package lib.comm.network.observer

import io.reactivex.functions.Consumer

class NullableConsumer<T>(private val onNext: (T) -> Unit) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T?) = onNext(t as T)

}
