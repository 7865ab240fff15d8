/*
 * Forwards any click on its view to the fragment's jumpChilde, passing the row view and the
 * holder's current position.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.entity.OrderList

class JumpClickListener(
        private val itemView: View,
        private val fragment: OrderListFragment,
        private val helper: BaseViewHolder,
        private val item: OrderList
) : View.OnClickListener {
    override fun onClick(it: View?) {
        fragment.jumpChilde(itemView, helper.position)
    }

}
