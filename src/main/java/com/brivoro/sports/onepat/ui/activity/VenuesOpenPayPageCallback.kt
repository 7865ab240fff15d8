package com.brivoro.sports.onepat.ui.activity

import android.content.Intent

import com.brivoro.sports.onepat.contexts.UserManager

/**
 * Holds the caller's Intent, so the caller's instance is the one that gets filled and started.
 */
internal class VenuesOpenPayPageCallback(
  private val outer: VenuesSubmitClickListener,
  private val intent: Intent,
) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    // The token is read when the callback runs, not when it is built; `it` is the key of the
    // cached order.
    val loadUrl = "https://pay-page.example/page/pay/android.html?jumpType=1&token=${UserManager.getToken()}&cacheKey=$it"
    // Mutates the shared Intent, so a repeated call overwrites the same extra.
    intent.putExtra("load_url", loadUrl)
    outer.activity.startActivity(intent)
  }
}
