package com.brivoro.sports.onepat.ui.activity

/**
 * No-op handler passed to ResponseExceptionHandler.handle by Callback4.
 */
internal object VenuesActivityInitViews7Callback4Action2 : () -> Unit {
  override fun invoke() {
  }
}
