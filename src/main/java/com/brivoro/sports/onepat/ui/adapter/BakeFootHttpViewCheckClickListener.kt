/*
 * Each click on the attached view flips the holder's checkBox between checked and unchecked,
 * starting from its current state.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View

internal class BakeFootHttpViewCheckClickListener(private val holder: CompetitionTypeAdapter.TeamBakeFootHttpViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.checkBox.isChecked = !holder.checkBox.isChecked
    }
}
