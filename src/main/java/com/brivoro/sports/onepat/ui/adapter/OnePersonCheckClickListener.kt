/*
 * Makes a tap on its view flip the one-person holder's checkbox from checked to unchecked or back.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View

internal class OnePersonCheckClickListener(private val mOnePersonHttpViewHolder: CompetitionTypeAdapter.OnePersonHttpViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        mOnePersonHttpViewHolder.checkBox.isChecked = !mOnePersonHttpViewHolder.checkBox.isChecked
    }
}
