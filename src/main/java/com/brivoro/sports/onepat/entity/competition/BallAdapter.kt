/*
 * Binds each ActivityItemVOS to an item_ball row, using GlideUtils to load into its img_ball_type
 * view a drawable picked by the item's itemConfigId.
 */
package com.brivoro.sports.onepat.entity.competition

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R

import lib.comm.utils.GlideUtils

class BallAdapter(mBallList: MutableList<ActivityItemVOS>) : BaseQuickAdapter<ActivityItemVOS,BaseViewHolder>(R.layout.item_ball,mBallList){
    override fun convert(helper: BaseViewHolder?, item: ActivityItemVOS?) {
        // With a null holder, imageView is null and is still handed to GlideUtils.
        var imageView=helper?.getView<ImageView>(R.id.img_ball_type)
        // Ids 1 to 7 each pick one drawable; a null item or any other id, such as 0 or 8, sets
        // nothing, so a reused row keeps its earlier image.
        if (item?.itemConfigId==1){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_basketball,imageView)
        }else if (item?.itemConfigId==2){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_football,imageView)
        }else if (item?.itemConfigId==3){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_battleball_new,imageView)
        }else if (item?.itemConfigId==4){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_pingpong,imageView)
        }else if (item?.itemConfigId==5){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_tennis,imageView)
        }else if (item?.itemConfigId==6){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_swimming,imageView)
        }else if (item?.itemConfigId==7){
            GlideUtils.setImageById(mContext, R.drawable.ic_common_apply_marathon,imageView)
        }
    }
}
