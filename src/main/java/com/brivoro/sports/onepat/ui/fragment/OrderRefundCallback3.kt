package com.brivoro.sports.onepat.ui.fragment

/**
 * A shared no-op for callers that need a () -> Unit.
 */
object OrderRefundCallback3 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }

}
