package com.brivoro.sports.onepat.ui.activity

import android.content.Intent

import com.brivoro.sports.onepat.contexts.UserManager

import kotlin.jvm.internal.Ref

/**
 * Holds the shared Intent by reference, so the caller's instance is the one that gets filled and
 * started.
 */
internal class VenuesActivityInitViews7Callback3(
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
