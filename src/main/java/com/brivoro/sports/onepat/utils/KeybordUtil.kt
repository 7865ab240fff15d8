/*
 * Hides the soft keyboard of an activity, or shows it for a single EditText.
 */
package com.brivoro.sports.onepat.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import lib.comm.utils.SoftInputUtil

object KeybordUtil {
    fun closeKeybord(activity: Activity) = SoftInputUtil.hideSoftInput(activity)

    fun showSoftInput(editText: EditText) {
        // Focus comes first, since showSoftInput acts on the view holding input focus.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks without forcing, so the system may still not show it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
