/*
 * Opens PicDialogUtils' picture dialog for the OnePersonHttpViewHolder img_font view, using the
 * FONT pair of choose and take request codes.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.PicDialogUtils

//身份证正面图片
internal class OnePersonFontClickListener(private val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Throws ClassCastException unless img_font's context is an Activity.
        PicDialogUtils.showDialog(
            holder.img_font.context as Activity,
            PicDialogUtils.CHOOSE_REQUEST_CODE_FONT,
            PicDialogUtils.TAKE_REQUEST_CODE_FONT
        )
    }

}
