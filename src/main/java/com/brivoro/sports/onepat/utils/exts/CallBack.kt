/*
 * Listener for the dialog buttons: ok on confirm, cancel on cancel.
 */
package com.brivoro.sports.onepat.utils.exts

interface CallBack {
    fun ok()
    fun cancel()
}
