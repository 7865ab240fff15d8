/*
 * Makes a tap on its view flip the team holder's checkbox between checked and unchecked.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View

internal class TeamCheckClickListener(private val mTeamViewHolder: CompetitionTypeAdapter.TeamViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        mTeamViewHolder.checkBox.isChecked = !mTeamViewHolder.checkBox.isChecked
    }
}
