/*
 * Supplies RxJava's standard computation and I/O schedulers and the Android main thread through
 * one lazily created shared instance. applySchedulers combines them so upstream work subscribes on
 * I/O and results arrive on the main thread.
 */
package com.brivoro.unirun.network.settings.scheduler

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider private constructor() : BaseSchedulerProvider {

    companion object {
        private var instance: SchedulerProvider? = null

        /**
         * Synchronized so that concurrent first calls still create only one instance.
         */
        @Synchronized
        fun getInstance(): SchedulerProvider {
            if (instance == null) {
                instance = SchedulerProvider()
            }
            return instance!!
        }
    }

    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { it.subscribeOn(io()).observeOn(ui()) }
    }
}
