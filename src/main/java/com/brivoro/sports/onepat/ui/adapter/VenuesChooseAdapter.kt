/*
 * Draws seat cells from VenuesSeat items and picks each cell's image from planStatus. It registers
 * iv_venues_seat as a clickable child only for seats that can be picked or unpicked. Seat taps
 * reach the owner's child-click listener, and a null item is drawn as sold.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.VenuesSeat

class VenuesChooseAdapter(data: MutableList<VenuesSeat?>) : BaseQuickAdapter<VenuesSeat, BaseViewHolder>(R.layout.item_venues_choose, data) {

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        // Inflates with a null parent, so the root's layout_ attributes from the XML are not
        // applied and the RecyclerView's layout manager supplies default layout params instead.
        val view: View = mLayoutInflater.inflate(layoutResId, null)
        return view
    }

    override fun convert(helper: BaseViewHolder?, item: VenuesSeat?) {
        item?.let {
            // planStatus "-2" shows the chosen seat and "2" shows an available seat. Only these
            // two register the iv_venues_seat child click, and every other status shows as sold
            // and drops a click a recycled holder still had.
            when(item?.planStatus){
                "-2"->{
                    helper?.getView<ImageView?>(R.id.iv_venues_seat)?.setImageDrawable(
                        mContext?.resources?.getDrawable(R.drawable.icon_venues_seat_choosed)
                    )
                    helper?.addOnClickListener(R.id.iv_venues_seat)
                }
                "2"->{
                    helper?.getView<ImageView?>(R.id.iv_venues_seat)?.setImageDrawable(
                        mContext?.resources?.getDrawable(R.drawable.icon_venues_seat_enable)
                    )
                    helper?.addOnClickListener(R.id.iv_venues_seat)
                }
                else->{
                    helper?.getView<ImageView?>(R.id.iv_venues_seat)?.setImageDrawable(
                        mContext?.resources?.getDrawable(R.drawable.icon_venues_seat_selled)
                    )
                    helper?.getView<ImageView?>(R.id.iv_venues_seat)?.setOnClickListener(null)
                }
            }
        }?:helper?.getView<ImageView?>(R.id.iv_venues_seat)?.setImageDrawable(
            mContext?.resources?.getDrawable(R.drawable.icon_venues_seat_selled)
        )
    }
}
