package com.brivoro.sports.onepat.ui.fragment

/**
 * Stateless no-op; one shared instance, invoking it changes nothing.
 */
internal object CountyFallbackAction3 : () -> Unit {
    override fun invoke() {
    }
}
