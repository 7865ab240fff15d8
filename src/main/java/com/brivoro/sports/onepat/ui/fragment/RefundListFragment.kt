/*
 * Shows a paged list of refund orders. loadData requests the current page from OrderApi and hands
 * it to putData. onViewBind fills each item_order row with the venue, refund status and refund
 * amount, plus up to two detail lines built by formatOrderDetail. isFirst is shared by onStart and
 * setUserVisibleHint so that only starts and visibility changes after the first start trigger a
 * reload. Tapping a row opens OrderActivity with that row's order code.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.library.YLCircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OrderDetailList
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.ui.activity.OrderActivity
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.widget.SDAdaptiveTextView
import lib.comm.base.BaseListFragment
import lib.comm.network.request

class RefundListFragment : BaseListFragment<RefundList>() {

    /**
     * Cleared at the end of the first onStart; while it is true, neither onStart nor
     * setUserVisibleHint calls loadData.
     */
    private var isFirst: Boolean = true
    override fun getItemParams() = ItemParams(R.layout.item_order)

    /**
     * Reloads each time the page becomes visible again after its first start, as the order tabs do.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !isFirst) {
            loadData()
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start skips loadData here, and the flag is cleared after the check so every
        // later start reloads.
        if (!isFirst) {
            loadData()
        }
        isFirst = false
    }

    override fun onViewBind(helper: BaseViewHolder, item: RefundList) {
        super.onViewBind(helper, item)
        getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
        helper.itemView.findViewById<TextView>(R.id.tv_venue).text = item.stadiumName

        // TextUtils.equals accepts null; any status other than "1" or "2" clears the text so a
        // reused row keeps no old status.
        if (TextUtils.equals(item.refundStatus, "1")) {
            helper.itemView.findViewById<TextView>(R.id.tv_status).text = "申请退款"//退款状态
        } else if (TextUtils.equals(item.refundStatus, "2")) {
            helper.itemView.findViewById<TextView>(R.id.tv_status).text = "退款完成"//退款状态
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_status).text = ""
        }
        helper.itemView.findViewById<YLCircleImageView>(R.id.iv_venue).loadImage(helper.itemView.context, item.stadiumPicture, R.drawable.icon_img_default)
        // The amount is stored in hundredths, so "1250" becomes 12.5 before formatting;
        // refundPrice must be non-null and numeric.
        helper.itemView.findViewById<TextView>(R.id.tv_price).text = helper.itemView.formatMoney((item.refundPrice!!.toDouble() / 100))
        var listinfo = emptyList<OrderDetailList>()
        // Only the first two entries are shown: with five entries, subList(0, 2) keeps indices 0
        // and 1.
        if (item.detailList!!.size > 0) {
            if (item.detailList!!.size > 2) {
                listinfo = item.detailList!!.subList(0, 2)
            } else {
                listinfo = item.detailList!!
            }

        }
        if (listinfo.isNotEmpty()) {
            var strinfo = ""
            // Entries are separated by a blank line; with an empty list the info view is left
            // unchanged.
            listinfo.forEachIndexed { index, value ->
                if (index == 0) {
                    strinfo = this.formatOrderDetail(value)
                } else {

                    strinfo += "\n\n" + this.formatOrderDetail(value)
                }
            }

            helper.itemView.findViewById<SDAdaptiveTextView>(R.id.tv_info_itemorder).text = strinfo
        }
        helper.addOnClickListener(R.id.order_rv)
    }


    /**
     * Builds one detail line from fixed character positions: month from 5–6, day from 8–9 and
     * times from 11–15 of startTime and endTime, which must be at least 16 characters long. Price
     * comes next, and planType "2" adds the ticket count; any other planType returns an empty
     * string.
     */
    fun formatOrderDetail(item: OrderDetailList): String {
        var st = item.startTime
        var et = item.endTime
        // If startTime or endTime is null, the safe call yields null and the concatenation inserts
        // the text "null".
        var time = st?.substring(5, 7) + "月" + st?.substring(8, 10) + "日" + "  " + st?.substring(11, 16) + "-" + et?.substring(11, 16)
        var place = item.placeName
        // sellPrice is in hundredths as well, and must be non-null and numeric.
        var sells = this.formatMoney(item.sellPrice!!.toDouble() / 100)
        when (item.detailStatus) {
            "1" -> {
            }
            "2" -> {
            }
            "3" -> {
            }
            "4" -> {
            }
            "6" -> {
            }
        }
        // hasOrder is empty, so the red font span adds no visible text, and concatenating the
        // Spanned into a String keeps only its characters.
        var hasOrder = ""
        var str = ""
        if ("1".equals(item.planType)) {
            // The flag overload of Html.fromHtml exists from API 24; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                str = "$time" + "  " + "$sells" + "  " + Html.fromHtml("<font color='#E30F1D'>$hasOrder</font>", Html.FROM_HTML_MODE_COMPACT )
            } else {
                str = "$time" + "  " + "$sells" + "  " + Html.fromHtml("<font color='#E30F1D'>$hasOrder</font>")
            }
        } else if ("2".equals(item.planType)) {
            if (Build.VERSION.SDK_INT >= 24) {
                str = "$time" + "  " + "$sells" + "  " + item.ticketCount + "张" + Html.fromHtml("<font color='#E30F1D'>$hasOrder</font>", Html.FROM_HTML_MODE_COMPACT )
            } else {
                str = "$time" + "  " + "$sells" + "  " + item.ticketCount + "张" + Html.fromHtml("<font color='#E30F1D'>$hasOrder</font>")
            }
        }
        return str
    }


    override fun loadData() {
        super.loadData()
        // On success, the page is passed to putData, which adds it to mData.
        OrderApi.refundList(mPageIndex).request(fragmentManager!!, {
            putData(it)
        }, {
            putData(null)
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
        })
        // This runs on every load and replaces the previous click listener. Positions index mData,
        // which holds every loaded page.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("ordernum", mData[position].orderCode)
            intent.putExtra("type", 3)
            startActivity(intent)
        }
    }


}
