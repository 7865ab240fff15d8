/*
 * Each click on the attached view flips the holder's checkBox between checked and unchecked,
 * starting from its current state.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View

internal class MarathonAgeCheckClickListener(private val holder: CompetitionTypeAdapter.MarathonAgeViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.checkBox.isChecked = !holder.checkBox.isChecked
    }
}
