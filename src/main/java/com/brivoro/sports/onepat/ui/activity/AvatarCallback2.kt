package com.brivoro.sports.onepat.ui.activity

/**
 * Stateless no-op, passed where a () -> Unit callback is required.
 */
internal object AvatarCallback2: () -> Unit {
    override fun invoke() {
    }
}
