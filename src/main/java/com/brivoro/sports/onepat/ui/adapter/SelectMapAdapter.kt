/*
 * Renders each map choice as an icon, a name and a count in brackets, all styled by its isSelect
 * flag. SelectMapUtil picks the icon from the name and the selection state. Taps on
 * map_select_root reach the owner's child-click listener.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.SelectMapBean
import com.brivoro.sports.onepat.utils.SelectMapUtil
import lib.comm.utils.GlideUtils

class SelectMapAdapter(list: MutableList<SelectMapBean>) : BaseQuickAdapter<SelectMapBean, BaseViewHolder>(R.layout.item_map_selete, list) {

    override fun convert(helper: BaseViewHolder?, item: SelectMapBean?) {
        item?.let {
            val isSelect = it?.isSelect?: false
            var imgId = SelectMapUtil.getMapImg(item.name, isSelect)
            var nameText = helper?.getView<TextView?>(R.id.tv_name)
            val tv_name_number = helper?.getView<TextView?>(R.id.tv_name_number)
            var image = helper?.getView<ImageView>(R.id.image_view)
            image?.let {
                it?.context?.let {
                    GlideUtils.setImageById(it, imgId, image)
                }
            }
            nameText?.text = item?.name
            // Both texts get colorAccent when selected. Otherwise the name and the count get
            // separate colors. Both branches set the colors, so a recycled holder never keeps the
            // other state's colors.
            if (item.isSelect) {
                nameText?.setTextColor(nameText.context.resources.getColor(R.color.colorAccent))
                tv_name_number?.setTextColor(tv_name_number.context.resources.getColor(R.color.colorAccent))
            } else {
                nameText?.setTextColor(nameText.context.resources.getColor(R.color.color343434))
                tv_name_number?.setTextColor(tv_name_number.context.resources.getColor(R.color.color989898))
            }

            // A null number shows as "(0)".
            tv_name_number?.text = "(${item?.number?:0})"


            helper?.addOnClickListener(R.id.map_select_root)
        }

    }
}
