package com.brivoro.sports.onepat.ui.fragment

/**
 * Switches the fragment's pager manager to its error state, like ShowErrorPage1.
 */
internal class ShowErrorPage2(private val callback: RequestFailureCallback) : () -> Unit {
    override fun invoke() {
        callback.fragment.pagerManger.showError()
    }
}
