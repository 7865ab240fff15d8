/*
 * Page listener for the user info screen: retry does nothing, and empty-view clicks keep
 * MyPageListener's behaviour.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

import com.brivoro.sports.onepat.widget.MyPageListener

class UserInfoPageListener: MyPageListener() {
    override fun onReallyRetry() {

    }

    override fun onEmtptyViewClicked(emptyView: View) {
        super.onEmtptyViewClicked(emptyView)
    }
}
