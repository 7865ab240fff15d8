/*
 * Hides the soft keyboard through the activity's focused view; with nothing focused it does
 * nothing.
 */
package lib.comm.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object SoftInputUtil {
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token names the window whose input is closed.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
