/*
 * Switches the venues fragment's pager to its empty page.
 */
package com.brivoro.sports.onepat.ui.fragment

internal class ShowVenuesEmptyPage(private val callback: RequestFailureCallback) : () -> Unit {
    override fun invoke() {
        callback.fragment.pagerManger.showEmpty()
    }
}
