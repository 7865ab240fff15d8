package com.brivoro.sports.onepat.ui.activity

/**
 * No-op: invoking it has no effect and returns Unit.
 */
internal object VenuesActivityGetStaduimDetail2Action3 : () -> Unit {
  override fun invoke() {
  }
}
