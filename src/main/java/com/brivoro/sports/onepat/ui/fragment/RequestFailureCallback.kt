/*
 * When the venue request fails, this clears the fragment's data. ResponseExceptionHandler then
 * chooses the empty or the error page through the four page actions passed to it.
 */
package com.brivoro.sports.onepat.ui.fragment

import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

internal class RequestFailureCallback(val fragment: BookingVenuesFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.putData(null)
        // 处理异常
        ResponseExceptionHandler.handle(
            fragment.context,
            e,
            false,
            ShowVenuesEmptyPage(this),
            ShowVenuesErrorPage(this),
            ShowVenuesEmptyPage(this),
            ShowVenuesErrorPage(this)
        )
    }
}
