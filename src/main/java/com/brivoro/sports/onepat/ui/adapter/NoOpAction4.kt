package com.brivoro.sports.onepat.ui.adapter

/** Callback that does nothing. */
internal object NoOpAction4 : () -> Unit {
    /**
     * Stateless singleton, so passing it never allocates a new empty callback.
     */
    override fun invoke() { }
}
