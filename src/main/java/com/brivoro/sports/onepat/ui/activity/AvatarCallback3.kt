package com.brivoro.sports.onepat.ui.activity

/**
 * Stateless no-op: invoking it has no effect, so it fits any () -> Unit slot.
 */
object AvatarCallback3 : () -> Unit {
    fun doNothing() {

    }
    override fun invoke() {
        doNothing()
    }
}
