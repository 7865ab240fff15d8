/*
 * Shows each saved search string in item_search_histroy and forwards taps on the ll_histroy row to
 * the owner's child-click listener, which receives the item position.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R

class SearchHistroyAdapter(var list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_histroy, list){

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_searchName,item)
        helper?.addOnClickListener(R.id.ll_histroy)
    }
}
