/*
 * Handles a Throwable by toasting its message, then passing it to ResponseExceptionHandler with
 * the listener's activity, false and four no-op lambdas.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import lib.comm.utils.ToastUtil

internal class VenuesCacheOrderErrorCallback(
  private val outer: VenuesSubmitClickListener,
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    ToastUtil.showToast(it.message)
    ResponseExceptionHandler.handle(outer.activity, it, false, {}, {}, {}, {})
  }
}
