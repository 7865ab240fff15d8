/*
 * Binds order rows in a BaseQuickAdapter list, where each row shows a date, time span and price
 * line above a place line. convert fills both text views from one OrderDetailList, building the
 * first line through formatOrderDetail, and registers the row root so its taps arrive as child
 * clicks.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OrderDetailList
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.widget.SDAdaptiveTextView

class OrderListAdapter(mList: MutableList<OrderDetailList>) :
        BaseQuickAdapter<OrderDetailList, BaseViewHolder>(R.layout.item_order_list_venves, mList) {

    override fun convert(helper: BaseViewHolder?, item: OrderDetailList?) {
        var tv_info_itemorder = helper?.getView<SDAdaptiveTextView>(R.id.tv_info_itemorder_new)
        var tv_time_content = helper?.getView<TextView>(R.id.tv_time_content_new)

        if (item != null) {

            //更新订单列表
            tv_info_itemorder?.text = formatOrderDetail(item)

            // For planType "1" the place name gets a court label: placeType "1" adds "全场",
            // anything else, even empty, adds "半场"; other plan types show the bare place name.
            if (!TextUtils.isEmpty(item.planType) && item.planType.equals("1")) {

                tv_time_content?.text = item.placeName + " " + if (!TextUtils.isEmpty(item.placeType) && item.placeType.equals("1")) {
                    "全场"
                } else {
                    "半场"
                }

            } else {

                tv_time_content?.text = item.placeName


            }
        }
        // Registers the root id so BaseQuickAdapter passes its taps to the item child click
        // listener; this runs even when item is null.
        helper?.addOnClickListener(R.id.ll_root_order)


    }

    interface MyClickListener {

        /**
         * The empty default body lets implementers skip overriding it.
         */
        fun onClickPosition(position: Int) {

        }
    }

    //处理时间的显示方式
    fun formatOrderDetail(item: OrderDetailList): String {
        val startTime = item?.startTime
        val endTime = item?.endTime

        // Expects startTime and endTime of at least 16 characters shaped like yyyy-MM-dd HH:mm:
        // the first 11 keep the date and its space, characters 11 to 15 keep HH:mm.
        val substring = startTime?.substring(0, 11)
        val duringTime = startTime?.substring(11, 16) + "-" + endTime?.substring(11, 16)

        var placename = item?.placeName

        // sellPrice is in hundredths and must not be null, so 1250 becomes 12.5 before
        // formatMoney.
        val formatMoney = formatMoney(item?.sellPrice!! / 100.toDouble())
        val youhui = ""

        var content = ""
        if (item.planType.equals("1")) {
            // The flagged fromHtml overload exists only from Android N, so older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                content = substring + "    " + duringTime + "    " + formatMoney + " " +
                                Html.fromHtml(
                                        "<font color='#E30F1D'>$youhui</font>"
                                        , Html.FROM_HTML_MODE_COMPACT)

            } else {

                content = substring + "    " + duringTime + "    " + formatMoney + " " +
                                Html.fromHtml(
                                        "<font color='#E30F1D'>$youhui</font>")

            }
        } else if (item.planType.equals("2")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Plan type "2" appends the ticket count and "张" after the price; any planType
                // other than "1" or "2" returns an empty string.
                content = substring + "    " + duringTime + "    " + formatMoney + "    " + item.ticketCount + "张" +
                                Html.fromHtml(
                                        "<font color='#E30F1D'>$youhui</font>"
                                        , Html.FROM_HTML_MODE_COMPACT)

            } else {
                content = substring + "    " + duringTime + "    " + formatMoney + "    " + item.ticketCount + "张" +
                                Html.fromHtml(
                                        "<font color='#E30F1D'>$youhui</font>")
            }

        }
        return content
    }
}
