/*
 * Opens the cloth size picker for the one-person form.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

internal class OnePersonClothSizeClickListener(val adapter: CompetitionTypeAdapter, val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(holder.tv_csf.context as Activity)

        // The list is passed to both the picker and the select listener, so an index picked in one
        // reads the same entry in the other.
        val clothSizeList = ClothSizeUtil.getClothSizeList()
        // Single column, starting on adapter.clothSizePosition.
        CustomOptionsPicker()
            .showPickerView(holder.tv_csf.context,
                "完成", "选择参赛服",
                null, clothSizeList, null, null, adapter.clothSizePosition, 0,
                ClothSizeSelectListener(this, clothSizeList)
            )
    }

}
