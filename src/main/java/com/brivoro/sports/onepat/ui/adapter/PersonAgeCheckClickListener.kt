/*
 * Makes a tap on its view flip the age-group holder's checkbox between checked and unchecked.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View

internal class PersonAgeCheckClickListener(private val mPersonAgeViewHolder: CompetitionTypeAdapter.PersonAgeViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        mPersonAgeViewHolder.checkBox.isChecked = !mPersonAgeViewHolder.checkBox.isChecked
    }
}
