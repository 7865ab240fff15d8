/*
 * Opens the picture dialog for img_card_back, passing PicDialogUtils' BACK choose and take request
 * codes; the view's context must be an Activity.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import com.brivoro.sports.onepat.utils.PicDialogUtils

internal class PersonAgeBackClickListener(private val mPersonAgeViewHolder: CompetitionTypeAdapter.PersonAgeViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        PicDialogUtils.showDialog(mPersonAgeViewHolder.img_card_back.context as Activity, PicDialogUtils.CHOOSE_REQUEST_CODE_BACK, PicDialogUtils.TAKE_REQUEST_CODE_BACK)
    }
}
