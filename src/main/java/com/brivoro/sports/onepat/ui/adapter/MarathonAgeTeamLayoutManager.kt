/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so its RecyclerView
 * does not take vertical drags. onLayoutCompleted only passes the call to the superclass.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MarathonAgeTeamLayoutManager(private val holder: CompetitionTypeAdapter.MarathonAgeTeamViewHolder, context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false

    override fun onLayoutCompleted(state: RecyclerView.State) { //onLayoutCompleted 在布局结束之时被调用
        super.onLayoutCompleted(state)
    }
}
