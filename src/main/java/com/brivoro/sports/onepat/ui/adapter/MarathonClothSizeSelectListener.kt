/*
 * Applies a cloth size pick. options1 indexes clothSizeList; the other two indexes are ignored.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.entity.competition.ClothSizeBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

internal class MarathonClothSizeSelectListener(private val parent: MarathonClothSizeClickListener, private val clothSizeList: List<ClothSizeBean>) : MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        parent.holder.tv_csf.text = clothSizeList[options1].name
        // The id is stored as a string, and the row preselects the picker on the next click.
        parent.adapter.clothSizeId = clothSizeList[options1].id.toString()
        parent.adapter.clothSizePosition = options1
    }

}
