/*
 * Shows each string of the list as the text of tv_content in an item_competition_layout row, using
 * the id from the lib.comm R class.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R

class CompetitionAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_competition_layout, list) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(lib.comm.R.id.tv_content, item)
    }
}
