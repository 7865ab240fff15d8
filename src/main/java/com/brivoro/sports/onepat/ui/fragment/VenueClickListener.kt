/*
 * On click, opens the venue screen for the row's order, passing its stadium id under
 * intent_venues_id and starting it from the fragment.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.ui.activity.VenuesActivity

class VenueClickListener(
        private val itemView: View,
        private val fragment: OrderListFragment,
        private val helper: BaseViewHolder,
        private val item: OrderList
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // The intent is built with the row view's context but started through the fragment, which
        // must still be attached to its activity.
        val intent = Intent(itemView.context, VenuesActivity::class.java)
        intent.putExtra("intent_venues_id", item.stadiumId)
        fragment.startActivity(intent)
    }
}
