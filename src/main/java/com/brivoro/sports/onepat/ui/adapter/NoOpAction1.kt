package com.brivoro.sports.onepat.ui.adapter

/** Callback that does nothing. */
internal object NoOpAction1 : () -> Unit {
    /**
     * Stateless singleton, so one instance serves every place needing an empty callback.
     */
    override fun invoke() {}
}
