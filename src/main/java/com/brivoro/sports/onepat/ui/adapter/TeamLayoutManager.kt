/*
 * Lays out a team list vertically while refusing vertical scrolling, so this manager never scrolls
 * the list; onLayoutCompleted only delegates to the base class.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TeamLayoutManager(private val mTeamViewHolder: CompetitionTypeAdapter.TeamViewHolder, context: Context?) :
    LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
