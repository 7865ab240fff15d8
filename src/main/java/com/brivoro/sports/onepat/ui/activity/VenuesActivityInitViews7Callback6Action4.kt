package com.brivoro.sports.onepat.ui.activity

/**
 * No-op handler passed to ResponseExceptionHandler.handle by Callback6.
 */
internal object VenuesActivityInitViews7Callback6Action4 : () -> Unit {
  override fun invoke() {
  }
}
