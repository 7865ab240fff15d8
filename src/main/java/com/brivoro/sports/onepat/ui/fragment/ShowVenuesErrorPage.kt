/*
 * Switches the venues fragment's pager to its error page.
 */
package com.brivoro.sports.onepat.ui.fragment

internal class ShowVenuesErrorPage(private val callback: RequestFailureCallback) : () -> Unit {
    override fun invoke() {
        callback.fragment.pagerManger.showError()
    }
}
