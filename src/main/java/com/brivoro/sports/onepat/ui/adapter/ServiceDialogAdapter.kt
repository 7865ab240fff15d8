/*
 * Binds each service entry to an icon and a name, and pushes the icon down with a top margin once
 * the position passes 6.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.ServiceName
import com.brivoro.sports.onepat.utils.exts.loadImage

class ServiceDialogAdapter(data: MutableList<ServiceName>) : BaseQuickAdapter<ServiceName, BaseViewHolder>(R.layout.item_service, data) {

    override fun convert(helper: BaseViewHolder?, item: ServiceName?) {

        val img = helper?.getView<ImageView>(R.id.img_itemservice)
        img?.loadImage(mContext,item?.imgUrl,R.drawable.icon_img_default, false, 6)
        helper?.setText(R.id.tv_itemservices,item?.serviceConfigName)

        // Positions 7 and above get a 20dp top margin. At density 3.0, dp2px(20) returns 60
        // pixels.
        if ((helper?.layoutPosition ?: 0) > 6) {
            val lp =img?.getLayoutParams() as LinearLayout.LayoutParams
            lp.setMargins(0, dp2px(20), 0, 0)
            img!!.setLayoutParams(lp)
        }
    }
    /**
     * Converts dp to pixels by scaling with the display density and truncating, so 3dp at density
     * 1.5 gives 4 (4.5 truncated).
     */
    fun dp2px(dp: Int): Int {
        val scale = mContext.resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
