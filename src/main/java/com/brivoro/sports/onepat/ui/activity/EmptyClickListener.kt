/*
 * Click listener that does nothing when tapped.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
