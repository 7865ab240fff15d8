package com.brivoro.sports.onepat.ui.fragment

/**
 * Stateless no-op; one shared instance, invoking it changes nothing.
 */
internal object InitViewsAction4 : () -> Unit {
    override fun invoke() {
    }
}
