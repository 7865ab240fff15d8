/*
 * Binds a list of ball-type code strings to item_ball_new rows, loading one icon per row into its
 * ImageView through GlideUtils. The list is given at construction, and BaseQuickAdapter calls
 * convert for each row it shows.
 */
package com.brivoro.sports.onepat.entity.competition

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R

import lib.comm.utils.GlideUtils

class MyBallAdapter(mBallList: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ball_new, mBallList) {
    // Picks the ball-type icon from the item code ("1".."7"), falling back to the generic icon
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // With a null helper, img is null and still goes to GlideUtils.
        val img = helper?.getView<ImageView>(R.id.img_ball_type)
        // Comparison is exact, so a null item or text like " 1" or "8" falls through to the final
        // else.
        if (item.equals("1")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_basketball, img)
        } else if (item.equals("2")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_football, img)
        } else if (item.equals("3")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_battleball_new, img)
        } else if (item.equals("4")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_pingpong, img)
        } else if (item.equals("5")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_tennis, img)
        } else if (item.equals("6")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_swimming, img)
        } else if (item.equals("7")) {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_marathon, img)
        } else {
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_all, img)
        }
    }
}
