/*
 * Applies a cloth size chosen in a single-level picker: only options1 is used, to show the size
 * name, keep its id as a string on the adapter and remember its index.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.entity.competition.ClothSizeBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

internal class ClothSizeSelectListener(
    private val outer: OnePersonClothSizeClickListener,
    private val clothSizeList: List<ClothSizeBean>
) : MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        outer.holder.tv_csf.text = clothSizeList[options1].name
        outer.adapter.clothSizeId = clothSizeList[options1].id.toString()
        outer.adapter.clothSizePosition = options1
    }
}
