/*
 * Handles clicks on child views of an order row and opens the row's detail through the fragment
 * only when the tapped view is the root layout.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OrderList

class ItemChildClickListener(
        private val itemView: View,
        private val fragment: OrderListFragment,
        private val helper: BaseViewHolder,
        private val item: OrderList
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (view.id == R.id.ll_root_order) {
            // Uses the holder's own position, not the adapter's position argument, so the jump
            // follows the row this listener was built for.
            fragment.jumpChilde(itemView, helper.position)
        }
    }
}
