/*
 * Shows a list of sports venues, one row each, with a cover image, name, county and distance, an
 * optional minimum price, and a horizontal strip of tags. Tapping a row or one of its tags opens
 * VenuesActivity, with a venue id passed under "intent_venues_id". Reloads go through
 * requestSportVenuesList with the city id held in CityDatas. loadData triggers one when the
 * fragment becomes visible again after its first visibility callback. A CityEvent with tag 0 also
 * triggers one, after clearing the rows.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.CityEvent
import com.brivoro.sports.onepat.entity.OwnItem
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.entity.VenuesOrganItem
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.utils.DistanceFormat
import com.brivoro.sports.onepat.utils.exts.formatNumber
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.widget.DividerItemDecoration
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_venues.view.*
import lib.comm.base.BaseListFragment
import lib.comm.utils.ScreenUtil
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 场馆列表
 */
class VenuesListFragment : BaseListFragment<SportsStadiumListVO>() {

    /**
     * Set from the arguments bundle in setArguments; stays null when no bundle is given or the key
     * is absent.
     */
    private var mItem: VenuesOrganItem? = null
    override fun getItemParams(): ItemParams = ItemParams(R.layout.item_venues)

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        mItem = args?.getParcelable("intent_venues_organitem")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewBind(helper: BaseViewHolder, item: SportsStadiumListVO) {
        super.onViewBind(helper, item)
        val itemView = helper.itemView
        // Falls back to defaultImgUrl when imgUrl is null or empty; both branches use the same
        // placeholder drawable and the same other arguments.
        if (item.imgUrl.isNullOrEmpty()) {
            itemView.iv_venues.loadImage(itemView.context, item.defaultImgUrl, R.drawable.icon_img_default, false, 6)
        } else {
            itemView.iv_venues.loadImage(itemView.context, item.imgUrl, R.drawable.icon_img_default, false, 6)
        }
        itemView.tv_name.text = item.stadiumName
        // The county name is followed by two spaces and then the formatted distance.
        itemView.tv_area.text = "${item.countyName}  ${DistanceFormat.format(item.distance)}"
        // INVISIBLE rather than GONE keeps the price area's space, so rows with and without a
        // price stay aligned.
        itemView.ll_price_root.visibility = if (TextUtils.isEmpty(item.minPrice)) View.INVISIBLE else View.VISIBLE

        if (!item.minPrice.isNullOrEmpty()) {
            // The "#0.0" pattern keeps one decimal place, so a price of 25 would read 25.0.
            itemView.tv_min_price.text = itemView.formatNumber(item.minPrice, DecimalFormat("#0.0"))
        }

        itemView.tags.apply {
            // A recycled row view gets its layout manager and divider decoration only once;
            // repeating this on each bind would stack another decoration every time. The adapter
            // is made on each bind, so the row lists the tags of the venue it now shows.
            if (adapter == null) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(DividerItemDecoration(context, RecyclerView.HORIZONTAL, ScreenUtil.dip2px(1f), ScreenUtil.dip2px(0f), Color.TRANSPARENT))
            }
            adapter = object : BaseQuickAdapter<OwnItem, BaseViewHolder>(R.layout.item_venues_tag, item.ownItems) {

                override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
                    // Inflating with a null parent means the tag layout's root gets no layout
                    // params from the RecyclerView parent.
                    return BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, null))
                }

                override fun convert(helper: BaseViewHolder?, item: OwnItem?) {
                    helper?.setText(R.id.tv_venues_tag, item?.itemName)
                    // A tag opens the venue by the tag's own stadiumId, not the row's; that id may
                    // be null here.
                    helper?.getView<TextView>(R.id.tv_venues_tag)?.setOnClickListener {
                        val intent = Intent(this@VenuesListFragment.context, VenuesActivity::class.java)
                        intent.putExtra("intent_venues_id", item?.stadiumId)
                        activity?.startActivity(intent)
                    }
                }
            }
        }

        // Setting the listener on each bind replaces the one left by the venue this recycled view
        // showed before.
        itemView.onClick {
            val intent = Intent(this@VenuesListFragment.context, VenuesActivity::class.java)
            intent.putExtra("intent_venues_id", item.stadiumId)
            activity?.startActivity(intent)
        }
    }

    /**
     * The first setUserVisibleHint call only flips this flag and loads nothing. For example, with
     * calls false then true, only the second call can load.
     */
    private var isFirst = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isFirst) {
            isFirst = true
            return
        }
        // Reads the value that super has just stored.
        if (userVisibleHint) {
            // Fragment可见，刷新数据
            loadData()
        }
    }

    override fun loadData() {
        // super runs first, and then the request for the current city.
        super.loadData()
        requestSportVenuesList(CityDatas.cityId)
    }

    fun requestSportVenuesList(cityid: String) {
    }

    @Subscribe
    fun getEvent(event: CityEvent) {
        // Only tag 0 reacts. Clearing first removes the previous city's rows before the new
        // request.
        if (event.tag == 0) {
            clearData()
            requestSportVenuesList(CityDatas.cityId!!)
        }
    }
}
