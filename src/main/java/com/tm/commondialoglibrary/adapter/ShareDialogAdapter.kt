/*
 * Binds each ShareDialogBean into the dialog_share row layout. It loads the bean's image resource
 * into the logo view through GlideUtils and shows its title.
 */
package com.tm.commondialoglibrary.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lib.comm.R
import lib.comm.dialog.bean.ShareDialogBean
import lib.comm.utils.GlideUtils

class ShareDialogAdapter(shareList: MutableList<ShareDialogBean>) : BaseQuickAdapter<ShareDialogBean, BaseViewHolder>(R.layout.dialog_share, shareList) {
    override fun convert(helper: BaseViewHolder?, item: ShareDialogBean?) {
        // Holder and item are nullable here, so every lookup is a safe call. A null item sets a
        // null title and passes a null image id to GlideUtils.
        val imageLogo = helper?.getView<ImageView>(R.id.item_share_logo)
        val textName = helper?.getView<TextView>(R.id.item_share_name)
        val shareFather = helper?.getView<ConstraintLayout>(R.id.item_share_father)
        GlideUtils.setImageById(this.mContext, item?.shareImgId, imageLogo)
        textName?.text = item?.shareTitle
        shareFather?.setOnClickListener { }
    }
}
