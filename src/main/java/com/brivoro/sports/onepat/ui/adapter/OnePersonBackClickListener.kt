/*
 * Opens PicDialogUtils' picture dialog for the OnePersonHttpViewHolder back image, using the BACK
 * pair of choose and take request codes.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.PicDialogUtils

//身份证背面图片
internal class OnePersonBackClickListener(private val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Throws ClassCastException unless img_back's context is an Activity.
        PicDialogUtils.showDialog(
            holder.img_back.context as Activity,
            PicDialogUtils.CHOOSE_REQUEST_CODE_BACK,
            PicDialogUtils.TAKE_REQUEST_CODE_BACK
        )
    }
}
