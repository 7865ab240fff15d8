/*
 * Page listener whose retry does nothing and whose empty-view click only runs the base behaviour.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

import com.brivoro.sports.onepat.widget.MyPageListener

class EmptyPageListener() : MyPageListener() {
    override fun onReallyRetry() {
    }

    override fun onEmtptyViewClicked(view: View) {
        super.onEmtptyViewClicked(view)
    }
}
