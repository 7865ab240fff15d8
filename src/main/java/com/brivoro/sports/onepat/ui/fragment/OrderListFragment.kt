/*
 * Shows a paged list of the user's orders filtered by one status type, and lets the user open,
 * refund or delete each order. The factory stores the type in the arguments and setArguments reads
 * it back. loadData maps the type to a status filter for OrderApi.orderList and hands the result
 * to the base list's putData. onViewBind lays out each row in one of two shapes: competition
 * orders (ordertype "2") as a single block, and venue orders with a nested detail list. Row taps
 * and the three action buttons reach handlers that loadData installs on mAdapter, and jumpChilde,
 * refund and delete all look up mData by adapter position.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.library.YLCircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.OrderEvent
import com.brivoro.sports.onepat.entity.OrderDetailList
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.ui.activity.CompetitionOrderActivity
import com.brivoro.sports.onepat.ui.activity.OrderActivity
import com.brivoro.sports.onepat.ui.adapter.OrderListAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.widget.SDAdaptiveTextView

import lib.comm.base.BaseListFragment
import lib.comm.network.request
import lib.comm.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class OrderListFragment : BaseListFragment<OrderList>() {

    /**
     * Filter index taken from the arguments; loadData only sends a request for 0, 1, 2 and 5, so
     * any other value or null leaves the list unrequested.
     */
    internal var type: Int? = null
    /** 明细列表适配器 */
    private var myListAdapter: OrderListAdapter? = null

    /**
     * Stays false until loadData has run once, so becoming visible before the first load does not
     * trigger a load.
     */
    private var isFirstVisible = false
    /**
     * True only until the first onStart finishes, so the first start skips loadData and every
     * later start reloads the list.
     */
    private var isFirst = true

    /**
     * Every outer row inflates item_order; the base list builds its rows from these params.
     */
    override fun getItemParams() = ItemParams(R.layout.item_order)

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // getInt returns 0 when the key is missing from a non-null bundle, so type is null only
        // when args itself is null.
        this.type = args?.getInt("intent_order_type")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads on becoming visible, but only after isFirstVisible was set by an earlier
        // loadData.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                loadData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isFirst) {
            loadData()
        }
        isFirst = false
    }

    @SuppressLint("CheckResult")
    override fun onViewBind(helper: BaseViewHolder, item: OrderList) {
        super.onViewBind(helper, item)
        // Set again on every bind; the outer list never shows an over-scroll effect.
        getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
        /** 获取条目视图 */
        val itemView = helper.itemView
        /** 查找明细列表, 并做相关初始化 */
        val mUserGrid: RecyclerView = itemView.findViewById(R.id.mVeuvenRecycler)
        // The inner list has vertical scrolling and nested scrolling disabled, so it lays out all
        // of its entries inside the row and scroll gestures go to the outer list.
        mUserGrid.setHasFixedSize(false)
        itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).isNestedScrollingEnabled = false
        itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).layoutManager = object : LinearLayoutManager(itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).context) {
            override fun canScrollVertically(): Boolean = false
        }
        // Tapping a child view inside the detail list opens the order of the enclosing row.
        // Each row's detail adapter has its own list; a bind of a venue row refills it.
        val myList = mutableListOf<OrderDetailList>()
        // A new adapter is made on every bind, and the field ends up holding the adapter of the
        // most recently bound row. The click listener below captures this row's itemView and
        // helper, so it still opens the right order.
        myListAdapter = OrderListAdapter(myList)
        itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).adapter = myListAdapter
        myListAdapter?.setOnItemChildClickListener { _, _, _ ->
            jumpChilde(itemView, helper.layoutPosition)
        }
        // Competition rows take their status from activityStatus, show the single-order block,
        // hide the detail list and hide the arrow.
        if (!TextUtils.isEmpty(item.ordertype) && item.ordertype == "2"){
            itemView.findViewById<LinearLayout>(R.id.ll_one_order).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_recycler).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_venue).text = item.activityName
            itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility = View.GONE
            // activityStatus "2", "3" and "4" all render as waiting to attend. "5" renders as
            // completed with only the delete action, and any other value blanks the status and
            // hides every action.
            if (TextUtils.equals(item.activityStatus,"2")){
                haveJoin(itemView)
            }else if (TextUtils.equals(item.activityStatus,"3")){
                haveJoin(itemView)
            } else if (TextUtils.equals(item.activityStatus,"4")){
                haveJoin(itemView)
            }else if (TextUtils.equals(item.activityStatus,"5")){
                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
                itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_status).text = "已完成"
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.VISIBLE
            }else {
                itemView.findViewById<TextView>(R.id.tv_status).text = ""
                itemView.findViewById<View>(R.id.view_line).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.GONE
            }
        }else{
            // Venue rows take their status from orderStatus; both the header and the row body open
            // the order's detail screen.
            itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_venue).text = item.stadiumName
            itemView.findViewById<LinearLayout>(R.id.ll_jump).setOnClickListener {
                jumpChilde(itemView, helper.layoutPosition)
            }
            itemView.findViewById<LinearLayout>(R.id.jump_root).setOnClickListener {
                jumpChilde(itemView, helper.layoutPosition)
            }
            // orderStatus "2" (pending use) shows the detail and refund buttons, and the
            // verification code is written but kept hidden. "3" (completed) and "5" (cancelled)
            // show only delete, and any other value hides all actions.
            if (TextUtils.equals(item.orderStatus,"2")){
                itemView.findViewById<TextView>(R.id.tv_status).text = "待使用"
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).text = item.verificationCode
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.VISIBLE
            }else if (TextUtils.equals(item.orderStatus,"3")){

                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
                itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_status).text = "已完成"
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.VISIBLE
            }else if (TextUtils.equals(item.orderStatus,"5")){

                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
                itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_status).text = "已取消"
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.VISIBLE
            }else {
                itemView.findViewById<TextView>(R.id.tv_status).text = ""
                itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
                itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.GONE
            }
        }
        // payPrices is in hundredths, so 2550 becomes 25.5 before formatMoney. A null payPrices
        // throws here.
        itemView.findViewById<TextView>(R.id.tv_price).text = itemView.formatMoney(item.payPrices!! / 100.toDouble())
        // A null detailList throws; an empty one selects the single-order layout below.
        val listinfo = item.detailList!!
        if (listinfo.isEmpty()){
            itemView.findViewById<LinearLayout>(R.id.ll_one_order).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_recycler).visibility = View.GONE
            // Only competition rows fill the single-order block in this branch; a venue row
            // without details gets no image or text set here.
            if (!TextUtils.isEmpty(item.ordertype) && item.ordertype == "2") {
                itemView.findViewById<TextView>(R.id.tv_price_name).text = "报名费："
                itemView.findViewById<YLCircleImageView>(R.id.iv_venue).loadImage(itemView.context, item.competitionPicture, R.drawable.ic_venue)
                itemView.findViewById<TextView>(R.id.tv_time_content).text = "比赛时间：" + item.startDate
                // The address is set inside a posted runnable, so it is applied after the view's
                // pending layout pass; the non-empty branch below sets it directly.
                itemView.findViewById<SDAdaptiveTextView>(R.id.tv_info_itemorder).post(Runnable {
                    itemView.findViewById<SDAdaptiveTextView>(R.id.tv_info_itemorder).text = "比赛地址：" + item.addrDetail
                })
            }
        }else{
            var count = 0
            for (child in listinfo) {
                if (count == 0) {
                    formatOrderDetail(child)
                } else {
                    formatOrderDetail(child)
                }
                count += 1
            }
            // Competition rows keep the single-order block even when details exist, and show the
            // entry fee, start date and address.
            if (!TextUtils.isEmpty(item.ordertype) && item.ordertype == "2"){
                itemView.findViewById<LinearLayout>(R.id.ll_one_order).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rl_recycler).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_price_name).text = "报名费："
                itemView.findViewById<YLCircleImageView>(R.id.iv_venue).loadImage(itemView.context,item.competitionPicture, R.drawable.ic_venue)
                itemView.findViewById<TextView>(R.id.tv_time_content).text = "比赛时间："+item.startDate
                itemView.findViewById<SDAdaptiveTextView>(R.id.tv_info_itemorder).text = "比赛地址："+item.addrDetail
            }else {
                // Venue rows with details show the nested list, the stadium image and a
                // total-price label.
                itemView.findViewById<LinearLayout>(R.id.ll_one_order).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.mVeuvenRecycler).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rl_recycler).visibility = View.VISIBLE
                itemView.findViewById<YLCircleImageView>(R.id.iv_venue).loadImage(itemView.context,item.stadiumPicture, R.drawable.ic_venue)
                itemView.findViewById<TextView>(R.id.tv_price_name).text = "总价："
                // The row's list is refilled and its adapter is notified; rows with ordertype "2"
                // leave it untouched.
                myList.clear()
                myList.addAll(listinfo)
                myListAdapter?.notifyDataSetChanged()
            }
        }
        // Registering these IDs lets the child-click listener installed in loadData receive taps
        // on the refund, detail and delete buttons.
        helper.addOnClickListener(R.id.stv_detail_cancle_order)
        helper.addOnClickListener(R.id.stv_detail_itemorder)
        helper.addOnClickListener(R.id.stv_delete_order)
    }

    /**
     * Picks the target screen by ordertype: competition orders open CompetitionOrderActivity and
     * all others open OrderActivity, each with the order code and the current filter type.
     * position must be a valid index into mData.
     */
    internal fun jumpChilde(view: View, position: Int) {
        if (!TextUtils.isEmpty(mData[position].ordertype) && mData[position].ordertype == "2") {
            val intent = Intent(view.context, CompetitionOrderActivity::class.java)
            intent.putExtra("ordernum", mData[position].orderCode)
            intent.putExtra("type", type)
            startActivity(intent)
        } else {
            val intent = Intent(view.context, OrderActivity::class.java)
            intent.putExtra("ordernum", mData[position].orderCode)
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun haveJoin(itemView: View) {
        itemView.findViewById<TextView>(R.id.tv_status).text = "待参加"
        itemView.findViewById<TextView>(R.id.tv_hxm_itemorder).visibility = View.GONE
        itemView.findViewById<SuperTextView>(R.id.stv_detail_itemorder).visibility = View.GONE
        itemView.findViewById<View>(R.id.view_line).visibility = View.GONE
        itemView.findViewById<SuperTextView>(R.id.stv_detail_cancle_order).visibility = View.GONE
        itemView.findViewById<SuperTextView>(R.id.stv_delete_order).visibility = View.GONE
    }


    @SuppressLint("CheckResult")
    internal fun refund(code: String) {
        OrderApi.refund(code)
            .request({ refundRes ->
                when (refundRes?.refundStatus) {
                    "1" -> ToastUtil.showToast("退款失败，场馆不允许退款")
                    "2" -> ToastUtil.showToast("退款失败，订单不是待使用状态")
                    "3" -> ToastUtil.showToast("已经申请过退款了不能重复申请")
                    "4" -> ToastUtil.showToast("订单明细不满足退款条件 存在非待使用或者超过退款时间的信息所有明细都需要在2小时前才能退款")
                    "5" -> {
                        ToastUtil.showToast("申请退款成功,\n款项会1-3个工作日\n返回到您的账户")
                        loadData()//刷新列表页面
                    }
                    "6" -> ToastUtil.showToast("超过退款时间")
                }
            }, {
                EventBus.getDefault().post(OrderEvent(9, null))
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            })
    }


    @SuppressLint("CheckResult")
    internal fun delete(code: String) {
        OrderApi.delete(code)
            .request({
                if (it != null && it.code != 0) {
                    loadData()
                } else {
                    ToastUtil.showToast(it?.msg ?: "订单删除失败")
                }
            }, {
                EventBus.getDefault().post(OrderEvent(11, null))
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            })
    }

    /**
     * Builds a one-line text summary of a single detail entry from its times, price, plan type and
     * ticket count.
     */
    fun formatOrderDetail(item: OrderDetailList): String {
        var startTime: String?
        var endTime: String?

        startTime = item.startTime
        endTime = item.endTime


        val date: String?
        val duringTime: String?
        val placeName: String?
        val price: String?
        var info = ""


        // Characters 0 to 10 of startTime give the date, and characters 11 to 15 of startTime and
        // endTime give the time range. A non-null string shorter than 16 characters throws, and a
        // null startTime makes the date null and the range start with "null".
        date = startTime?.substring(0, 11)
        duringTime = startTime?.substring(11, 16).toString() + "-" + endTime?.substring(11, 16)

        placeName = item.placeName
        // sellPrice is in hundredths, so 1500 becomes 15.0; a null sellPrice throws.
        price = formatMoney(item.sellPrice!! / 100.toDouble())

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

        var str = ""
        // planType "1" gives the date, range and price; "2" also appends the ticket count with 张;
        // any other value returns an empty string. Concatenating the Spanned into a String keeps
        // only its text, so the font color does not survive.
        if (item.planType == "1") {
            // The overload that takes flags exists only from API 24 (N); older devices use the
            // single-argument form.
            str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                date + "    " + duringTime + "    " + price + " " + Html.fromHtml("<font color='#E30F1D'>" + info + "</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                date + "    " + duringTime + "    " + price + " " + Html.fromHtml("<font color='#E30F1D'>" + info + "</font>")
            }
        } else if (item.planType == "2") {
            str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                date + "    " + duringTime + "    " + price + "    " + item.ticketCount + "张" + Html.fromHtml("<font color='#E30F1D'>" + info + "</font>"
                    , Html.FROM_HTML_MODE_COMPACT)
            } else {
                date + "    " + duringTime + "    " + price + "    " + item.ticketCount + "张" + Html.fromHtml("<font color='#E30F1D'>" + info + "</font>")
            }
        }
        return str

    }

    override fun loadData() {
        super.loadData()
        // Filter mapping: type 0 requests status "1", 1 requests "2", 2 requests "3" and 5
        // requests "5", for the page in mPageIndex. On error putData(null) still gives the base
        // list a result. fragmentManager!! throws if the fragment is not attached.
        when (type) {
            0 -> OrderApi.orderList("1", mPageIndex).request(fragmentManager!!, onNext = {
                this.putData(it)
            }, onError = {
                this.putData(null)
                ResponseExceptionHandler.handle(this.context, it, false, {}, {}, {}, {})
            })
            1 -> OrderApi.orderList("2", mPageIndex).request(fragmentManager!!, onNext = {
                this.putData(it)
            }, onError = {
                this.putData(null)
                ResponseExceptionHandler.handle(this.context, it, false, {}, {}, {}, {})
            })
            2 -> OrderApi.orderList("3", mPageIndex).request(fragmentManager!!, onNext = {
                this.putData(it)
            }, onError = {
                this.putData(null)
                ResponseExceptionHandler.handle(this.context, it, false, {}, {}, {}, {})
            })
            5 -> OrderApi.orderList("5", mPageIndex).request(fragmentManager!!, onNext = {
                this.putData(it)
            }, onError = {
                this.putData(null)
                ResponseExceptionHandler.handle(this.context, it, false, {}, {}, {}, {})
            })
        }
        // Marks that a load has run, so setUserVisibleHint may reload. The listeners below are
        // installed again on every load, and each setter replaces the previous listener instead of
        // adding another.
        isFirstVisible = true
        mAdapter.setOnItemClickListener { _, view, position ->
            jumpChilde(view, position)
        }

        // Receives taps on the child IDs that onViewBind registers on each row.
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, position ->

            when (view.id) {
                // Routes the same way jumpChilde does, by ordertype.
                R.id.stv_detail_itemorder -> {
                    if (!TextUtils.isEmpty(mData[position].ordertype) && mData[position].ordertype == "2"){
                        val intent = Intent(view.context,CompetitionOrderActivity::class.java)
                        intent.putExtra("ordernum",mData[position].orderCode)
                        intent.putExtra("type",type)
                        startActivity(intent)
                    }else{
                        val intent = Intent(view.context,OrderActivity::class.java)
                        intent.putExtra("ordernum",mData[position].orderCode)
                        intent.putExtra("type",type)
                        startActivity(intent)
                    }

                }
                // Competition orders cannot be refunded and only get a toast. Venue orders ask for
                // confirmation before refund, and a null orderCode throws when confirmed.
                R.id.stv_detail_cancle_order -> {
                    if (!TextUtils.isEmpty(mData[position].ordertype) && mData[position].ordertype == "2"){
                        ToastUtil.showToast("比赛不可退款")
                    }else {
                        AlertDialog.Builder(view.context)
                            .setTitle("提示")
                            .setMessage("确定申请退款么 ？")
                            .setPositiveButton("确定") { _, _ ->
                                refund(mData[position].orderCode!!)
                            }.setNegativeButton("取消", null).show()
                    }
                }
                // Deletion asks for confirmation for both kinds of order before calling delete.
                R.id.stv_delete_order -> {
                    AlertDialog.Builder(view.context)
                        .setTitle("提示")
                        .setMessage("确定删除该条订单么 ？")
                        .setPositiveButton("确定") { _, _ ->
                            delete(mData[position].orderCode!!)
                        }.setNegativeButton("取消", null).show()
                }
            }
        })
    }

    companion object {

        /**
         * Stores type under the same key that setArguments reads, so the fragment's type is set as
         * soon as its arguments are assigned.
         */
        fun setLoginFragment(type: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("intent_order_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
