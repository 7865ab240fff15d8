package com.brivoro.sports.onepat.ui.fragment

/**
 * No-op callback; invoking it does nothing and returns Unit.
 */
internal object OrderListDelete2Action2 : Function0<Unit> {
  override operator fun invoke() {
    return Unit
  }
}
