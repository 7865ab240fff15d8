package com.brivoro.sports.onepat.utils

import android.content.Context

/** Size helper for the QR codes of the order screens. */
object ZXingUtils {
    /** dp to px at the screen's density, rounded. */
    @JvmStatic
    fun getdip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
