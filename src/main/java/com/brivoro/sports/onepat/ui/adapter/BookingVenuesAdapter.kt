/*
 * Binds each venue entry into an item_venues row with its picture, name, county with formatted
 * distance, lowest price, a flow of item tags and an "often go" badge. BaseQuickAdapter calls
 * convert for every position it shows. Each visibility is set on both branches, so a recycled row
 * does not keep a badge or price block from an earlier entry. A tap on the row or on any tag
 * starts VenuesActivity with the entry's stadiumId under "intent_venues_id".
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.utils.DistanceFormat
import com.brivoro.sports.onepat.utils.exts.formatNumber
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.yang.flowlayoutlibrary.FlowLayout
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.text.DecimalFormat

//预约场馆列表的适配器
class BookingVenuesAdapter(mSportsStadiumListVO: List<SportsStadiumListVO>) : BaseQuickAdapter<SportsStadiumListVO, BaseViewHolder>(R.layout.item_venues, mSportsStadiumListVO) {
    override fun convert(helper: BaseViewHolder, item: SportsStadiumListVO) {
        var itemView = helper!!.itemView;
        var ivVenuses = helper!!.getView<ImageView>(R.id.iv_venues);
        var tvName = helper!!.getView<TextView>(R.id.tv_name);
        var tvArea = helper!!.getView<TextView>(R.id.tv_area);
        var tvMinPrice = helper!!.getView<TextView>(R.id.tv_min_price);
        var view = helper!!.getView<RelativeLayout>(R.id.view);
        var llPriceRoot = helper!!.getView<LinearLayout>(R.id.ll_price_root);
        var tagsRecycler = helper!!.getView<RecyclerView>(R.id.tags);
        // The tags RecyclerView is hidden on every bind; the row's tags are shown through the
        // FlowLayout instead.
        tagsRecycler.visibility=View.GONE;
        var mFlowLayout = helper!!.getView<FlowLayout>(R.id.mFlowLayout);
        var ivOffgo = helper!!.getView<ImageView>(R.id.iv_offgo);
        // The badge shows only when oftenGo is exactly "1"; null, empty or any other value hides
        // it.
        if (TextUtils.isEmpty(item.oftenGo) === false && item.oftenGo.equals("1")) {
            ivOffgo.visibility = View.VISIBLE;
        } else {
            ivOffgo.visibility = View.GONE;
        }
        // A null or empty imgUrl falls back to defaultImgUrl. Both calls pass the same ic_venue
        // placeholder and the same trailing arguments.
        if (item.imgUrl.isNullOrEmpty()) {
            ivVenuses.loadImage(itemView.context, item.defaultImgUrl, R.drawable.ic_venue, false, 6);
        } else {
            ivVenuses.loadImage(itemView.context, item.imgUrl, R.drawable.ic_venue, false, 6);
        }
        tvName.text = item.stadiumName;
        tvArea.text = item.countyName + "  " + DistanceFormat.format(item.distance);
        //价格
        llPriceRoot.visibility = if (TextUtils.isEmpty(item.minPrice)) View.INVISIBLE else View.VISIBLE;
        if (item.minPrice.isNullOrEmpty() === false) {
            item.minPrice?.also {
                var myPrice=it.toDouble()/100
                tvMinPrice.text = itemView.formatNumber(myPrice, DecimalFormat("#0.00"))
            }
        }
        //标签
        var mlist = ArrayList<String?>()
        (item.ownItems ?: mutableListOf()).forEach {
            mlist.add(it?.itemName)
        }
        // The clicked tag text is not used: any tag opens the same venue as the row itself.
        mFlowLayout.setViews(mlist, object : FlowLayout.OnItemClickListener {
            override fun onItemClick(content: String) {
                val intent = Intent(mContext, VenuesActivity::class.java)
                intent.putExtra("intent_venues_id", item.stadiumId)
                mContext?.startActivity(intent)
            }
        })
        // The listener is set again on each bind, so a recycled row always opens the entry it
        // currently shows.
        itemView.onClick {
            val intent = Intent(mContext, VenuesActivity::class.java)
            intent.putExtra("intent_venues_id", item.stadiumId)
            mContext?.startActivity(intent)
        }
    }
}
