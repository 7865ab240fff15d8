/*
 * Opens PicDialogUtils' picture dialog for the MarathonAgeViewHolder back image, passing the BACK
 * pair of choose and take request codes.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.PicDialogUtils

internal class MarathonAgeBackClickListener(private val holder: CompetitionTypeAdapter.MarathonAgeViewHolder):View.OnClickListener{
    override fun onClick(it: View?) {
        // Throws ClassCastException unless img_back's context is an Activity.
        PicDialogUtils.showDialog(
            holder.img_back.context as Activity,
            PicDialogUtils.CHOOSE_REQUEST_CODE_BACK,
            PicDialogUtils.TAKE_REQUEST_CODE_BACK
        )
    }
}
