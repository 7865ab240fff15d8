/*
 * Binds each stadium search result into item_venues: a cover image, the name, the county with a
 * formatted distance, an optional minimum price and a row of tags. Tapping any tag opens
 * VenuesActivity for that stadium. Taps on the R.id.view child go to whatever child-click listener
 * the owner registered on the adapter.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OwnItem
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.utils.DistanceFormat
import com.brivoro.sports.onepat.utils.exts.formatNumber
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.yang.flowlayoutlibrary.FlowLayout
import java.io.Serializable
import java.text.DecimalFormat

class SearchAdapter(data: MutableList<SportsStadiumListVO>) : BaseQuickAdapter<SportsStadiumListVO, BaseViewHolder>(R.layout.item_venues, data) {

    override fun convert(helper: BaseViewHolder?, item: SportsStadiumListVO?) {
        val iv_venuses = helper?.getView<ImageView>(R.id.iv_venues)
        // Falls back to defaultImgUrl when imgUrl is null or empty. Both branches use the same
        // placeholder drawable and the same last two loadImage arguments.
        if (item?.imgUrl.isNullOrEmpty()) {
            iv_venuses?.loadImage(mContext,item?.defaultImgUrl,R.drawable.icon_img_default, false, 6)
        } else {
            iv_venuses?.loadImage(mContext,item?.imgUrl,R.drawable.icon_img_default, false, 6)
        }

        helper?.setText(R.id.tv_name,item?.stadiumName)
        helper?.setText(R.id.tv_area,item?.countyName+"  "+ DistanceFormat.format(item?.distance))
        // The price block is shown only for a non-empty minPrice, the same test the guard below
        // uses before it fills the price text.
        helper?.setVisible(R.id.ll_price_root,!TextUtils.isEmpty(item?.minPrice))

        val mFlowLayout:FlowLayout? = helper?.getView(R.id.mFlowLayout)

        if (!item?.minPrice.isNullOrEmpty()){
            // minPrice is in cents
            val myPrice = item?.minPrice?.toDouble()?.div(100)
            helper?.setText(R.id.tv_min_price,formatNumber(myPrice, DecimalFormat("#0.00")))
        }
        val tags_recycler = helper?.getView<RecyclerView>(R.id.tags)
        // The tags RecyclerView is always hidden, and tags are drawn only through the FlowLayout.
        tags_recycler?.visibility = View.GONE

        val mlist: MutableList<String?> = mutableListOf()

        // A null ownItems becomes an empty list, so the FlowLayout is still given a list and
        // renders no tags.
        val dataList = if (item?.ownItems == null){
            mutableListOf<OwnItem>()
        }else{
            item?.ownItems!!
        }
        dataList?.let { items ->
            items.forEachIndexed { index, ownItem ->
                ownItem.let {
                    mlist.add(ownItem?.itemName)
                }
            }
        }
        if (mFlowLayout!=null) {
            // All tags share one listener: the clicked text is ignored and the stadium id is sent
            // under "intent_venues_id".
            mFlowLayout.setViews(
                mlist,
                object : FlowLayout.OnItemClickListener {
                    override fun onItemClick(content: String) {
                        val intent = Intent(mContext, VenuesActivity::class.java)
                        intent.putExtra("intent_venues_id", item?.stadiumId as Serializable?)
                        mContext?.startActivity(intent)
                    }
                })
        }

        /**
         * item点击事件
         */
        helper?.addOnClickListener(R.id.view)
    }
}
