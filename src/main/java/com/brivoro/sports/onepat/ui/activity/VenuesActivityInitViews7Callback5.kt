package com.brivoro.sports.onepat.ui.activity

import android.content.Intent

import com.brivoro.sports.onepat.contexts.UserManager

import kotlin.jvm.internal.Ref

/**
 * Same as Callback3: fills the shared Intent and then starts it.
 */
internal class VenuesActivityInitViews7Callback5(
  private val outer: VenuesActivityInitViews7,
  private val intent: Ref.ObjectRef<Intent>,
) : Function1<Any?, Unit> {
  override fun invoke(it: Any?) {
    // The token is read when the callback runs, not when it is built.
    val loadUrl = "https://pay-page.example/page/pay/android.html?jumpType=1&token=${UserManager.getToken()}"
    // Mutates the shared Intent, so a repeated call overwrites the same extra.
    intent.element.putExtra("load_url", loadUrl)
    outer.getActivity().startActivity(intent.element)
  }
}
