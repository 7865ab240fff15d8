package com.brivoro.sports.onepat.ui.activity

import android.content.Intent

import com.brivoro.sports.onepat.contexts.UserManager

import kotlin.jvm.internal.Ref

/**
 * Same as Callback3: fills the shared Intent and then starts it.
 */
internal class VenuesActivityInitViews7Callback5(
  private val outer: VenuesSubmitClickListener,
  private val intent: Ref.ObjectRef<Intent>,
) : Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    // The token is read when the callback runs, not when it is built; `it` is the key of the
    // cached order.
    val loadUrl = "https://pay-page.example/page/pay/android.html?jumpType=1&token=${UserManager.getToken()}&cacheKey=$it"
    // Mutates the shared Intent, so a repeated call overwrites the same extra.
    intent.element.putExtra("load_url", loadUrl)
    outer.activity.startActivity(intent.element)
  }
}
