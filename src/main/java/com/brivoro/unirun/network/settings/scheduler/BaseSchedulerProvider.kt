/*
 * Scheduler contract: computation, I/O and UI schedulers, plus a transformer that applies a
 * scheduler choice to an Observable.
 */
package com.brivoro.unirun.network.settings.scheduler

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler

interface BaseSchedulerProvider {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun ui(): Scheduler
    fun <T> applySchedulers(): ObservableTransformer<T, T>
}
