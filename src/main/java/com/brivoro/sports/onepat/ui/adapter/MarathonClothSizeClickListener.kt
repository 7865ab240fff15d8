/*
 * Hides the keyboard, then opens a one-column picker of ClothSizeUtil sizes for tv_csf.
 * MarathonClothSizeSelectListener writes the pick to tv_csf and the adapter.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

internal class MarathonClothSizeClickListener(val adapter: CompetitionTypeAdapter,val holder: CompetitionTypeAdapter.MarathonAgeViewHolder):View.OnClickListener{
    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(holder.tv_csf.context as Activity)
        // One list feeds both the picker and the listener, so the returned index matches the row
        // shown. adapter.clothSizePosition preselects the previous pick.
        val clothSizeList = ClothSizeUtil.getClothSizeList()
        CustomOptionsPicker().showPickerView(
            holder.tv_csf.context,
            "完成",
            "选择参赛服",
            null,
            clothSizeList,
            null,
            null,
            adapter.clothSizePosition,
            0,
            MarathonClothSizeSelectListener(this, clothSizeList)
        )
    }
}
