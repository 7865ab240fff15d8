package com.brivoro.sports.onepat.ui.adapter

/** Callback that does nothing. */
internal object NoOpAction2 : () -> Unit {
    /**
     * Stateless singleton; any caller needing an empty callback can share it.
     */
    override fun invoke() {}
}
