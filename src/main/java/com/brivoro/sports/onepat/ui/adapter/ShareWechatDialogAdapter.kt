/*
 * Lists share targets, where each Int item picks one: 2 means the moments share and any other
 * value means the friend share. Binding sets the target's icon and label. It also sets a click
 * listener that shares shareBean through a new ShareUtils on mContextActivity and then dismisses
 * mDialog if it is still showing.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ShareWebInfoVO
import com.brivoro.sports.onepat.utils.ShareUtils
import lib.comm.utils.GlideUtils

class ShareWechatDialogAdapter(list: MutableList<Int>, val shareBean: ShareWebInfoVO?,val mContextActivity: Context,val mDialog: BottomSheetDialog) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_share_layout, list) {


    override fun convert(helper: BaseViewHolder?, item: Int?) {
        var shareRoot = helper?.getView<LinearLayout?>(R.id.shareRoot)
        var image_view = helper?.getView<ImageView>(R.id.image_view)
        val tv_ShareName = helper?.getView<TextView?>(R.id.tv_name)
        shareRoot?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The listener captures this bind's item and is replaced on every bind, so a
                // recycled row shares to its current target.
                if (item!= null && item == 2){
                    ShareUtils(mContextActivity).shareMoreMoments(shareBean)
                }else{
                    ShareUtils(mContextActivity).shareMore(shareBean)
                }
                if(mDialog!=null && mDialog.isShowing) {
                    mDialog.dismiss()
                }
            }
        })

        // The icon and label follow the same rule as the click: only 2 gets the moments drawable
        // and the first label, and every other value gets the friend drawable and the second
        // label.
        if (item == 2){
            GlideUtils.setImageById(mContextActivity, R.drawable.share_wechat_ments, image_view)
            tv_ShareName?.setText("朋友圈")
        }else {
            tv_ShareName?.setText("微信好友")
            GlideUtils.setImageById(mContextActivity,R.drawable.share_wechat,image_view)
        }
    }
}
