/*
 * Binds each OwnItem into an item_venues_tag row that shows its itemName. A tap on the text starts
 * VenuesActivity with that item's stadiumId under "intent_venues_id".
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OwnItem
import com.brivoro.sports.onepat.ui.activity.VenuesActivity

//预约场馆列表的适配器
class BookingVenuesInfosAdapter(item: MutableList<OwnItem>) : BaseQuickAdapter<OwnItem, BaseViewHolder>(R.layout.item_venues_tag, item) {
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied to the row.
        return BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, null))
    }

    override fun convert(helper: BaseViewHolder?, item: OwnItem?) {
        helper?.setText(R.id.tv_venues_tag,item?.itemName);
        // Only the text view is clickable. A null item puts a null stadiumId into the extra.
        helper?.getView<TextView>(R.id.tv_venues_tag)?.setOnClickListener {
            val intent = Intent(mContext, VenuesActivity::class.java)
            intent.putExtra("intent_venues_id", item?.stadiumId)
            mContext?.startActivity(intent)
        }
    }
}
