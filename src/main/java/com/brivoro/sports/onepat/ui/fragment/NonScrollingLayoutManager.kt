/*
 * A vertical linear layout manager that reports it cannot scroll vertically, so the list lays out
 * its rows but never scrolls by itself.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NonScrollingLayoutManager(private val itemView: View, context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
    }
}
