/*
 * Binds each stadium in the list to an item_map_search row, showing the stadium name in tv_address
 * and making the row's ll_address_root view clickable.
 */
package com.brivoro.sports.onepat.entity.map

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R

class SearchMapAdapter constructor(mapList: List<SportsStadiumMapVO>) :
    BaseQuickAdapter<SportsStadiumMapVO, BaseViewHolder>(R.layout.item_map_search, mapList) {

    override fun convert(helper: BaseViewHolder?, item: SportsStadiumMapVO?) {
        val ll_address_root = helper?.getView<LinearLayout>(R.id.ll_address_root)
        val tv_address = helper?.getView<TextView>(R.id.tv_address)
        tv_address?.text = item?.stadiumName
        // Registering the child view sends taps to the adapter's child-click listener instead of
        // the whole-item listener.
        helper?.addOnClickListener(R.id.ll_address_root)
    }


}
