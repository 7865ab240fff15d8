package com.brivoro.sports.onepat.ui.adapter

/** Callback that does nothing. */
internal object NoOpAction3 : () -> Unit {
    /**
     * Stateless singleton, reused wherever a callback must exist but do nothing.
     */
    override fun invoke() { }
}
