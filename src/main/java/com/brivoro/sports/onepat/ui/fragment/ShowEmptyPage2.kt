package com.brivoro.sports.onepat.ui.fragment

/**
 * Switches the fragment's pager manager to its empty state, like ShowEmptyPage1.
 */
internal class ShowEmptyPage2(private val callback: RequestFailureCallback) : () -> Unit {
    override fun invoke() {
        callback.fragment.pagerManger.showEmpty()
    }
}
