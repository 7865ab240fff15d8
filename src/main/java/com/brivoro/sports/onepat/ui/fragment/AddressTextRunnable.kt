/*
 * Whenever it is run, writes the order's address, after a fixed label, into the row's adaptive
 * text view.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.widget.SDAdaptiveTextView

class AddressTextRunnable(
        private val itemView: View,
        private val fragment: OrderListFragment,
        private val helper: BaseViewHolder,
        private val item: OrderList
) : Runnable {
    override fun run() {
        // The view is looked up on itemView at run time, so the row must still contain
        // tv_info_itemorder or this call fails.
        itemView.findViewById<SDAdaptiveTextView>(R.id.tv_info_itemorder).setAdaptiveText("比赛地址：" + item.addrDetail)
    }
}
