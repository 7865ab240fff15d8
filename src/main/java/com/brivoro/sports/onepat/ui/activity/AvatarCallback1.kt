package com.brivoro.sports.onepat.ui.activity

/**
 * Stateless no-op: invoking it has no effect, so it fits any () -> Unit slot.
 */
object AvatarCallback1 : () -> Unit {
    fun doNothing() {

    }

    override fun invoke() {
        doNothing()
    }
}
