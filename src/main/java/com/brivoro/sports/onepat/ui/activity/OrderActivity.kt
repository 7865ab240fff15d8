/*
 * Shows one order's details and lets the user cancel it for a refund or delete it. onCreate reads
 * the order number, type and jumpMain flag from the Intent, and getOrderDetail then fetches either
 * the order detail or the refund detail through OrderApi. Each network callback stores its result
 * in orderList or refundList and posts an OrderEvent with a numeric tag. onEvent, an EventBus
 * subscriber, renders that stored result or shows a toast. The refund and delete buttons open
 * confirmation dialogs whose sure action calls refund or delete, and OrderAdapter draws the rows
 * held in the shared detailList, which onEvent refills before notifying it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.OrderEvent
import com.brivoro.sports.onepat.entity.OrderDetailList
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.entity.OrderRefund
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.utils.ZXingUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.zxingEncode.DuQRCodeEncoder
import kotlinx.android.synthetic.main.activity_order.*
import lib.comm.R as CommR
import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.drawableLeft
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Back navigation works the same from the toolbar and the hardware key: it just finishes, or, when
 * jumpMain is set, first opens MainActivity with jumpCompetitionMain true.
 */
class OrderActivity : BaseActivity(R.layout.activity_order) {
    /**
     * Filled by the order-detail success callback and read by onEvent tag 4; set back to null when
     * that request fails.
     */
    private var orderList: OrderList? = null
    /**
     * Filled by the refund-detail success callback for type 3 and read by onEvent tag 6; set back
     * to null on failure.
     */
    private var refundList: RefundList? = null
    /**
     * Intent extra that picks the request in getOrderDetail: 0, 1, 2 and 5 load the order, 3 loads
     * the refund, and any other value sends no request.
     */
    private var type = 0
    /**
     * When true, leaving this screen opens MainActivity instead of only finishing.
     */
    private var jumpMain = false
    @JvmField
    var orderNum: String? = ""
    /**
     * Backing list handed to OrderAdapter as the same instance; onEvent clears and refills it in
     * place so the adapter sees the new rows after notifyDataSetChanged.
     */
    private var detailList: MutableList<OrderDetailList> = ArrayList()

    /**
     * Assigned in onCreate; onEvent calls it for tags 4 and 6, so those events must not be handled
     * before onCreate has built it.
     */
    private lateinit var adapter: OrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("订单")
        orderNum = intent.getStringExtra("ordernum")
        type = intent.getIntExtra("type", 0)
        jumpMain = intent.getBooleanExtra("jumpMain", false)
        // The result is not drawn here; it reaches the views through the OrderEvent that the
        // request callback posts.
        getOrderDetail()
        val linearLayoutManager = LinearLayoutManager(this)
        recycler_order.layoutManager = linearLayoutManager
        // The adapter wraps detailList itself, not a copy, so later clear and addAll calls on
        // detailList change its rows.
        adapter = OrderAdapter(detailList)
        recycler_order.isNestedScrollingEnabled = false
        recycler_order.adapter = adapter

        /**
         * 申请退款
         */
        stv_requestrefund_order.setOnClickListener {
            // Clicks are ignored when no order number is known, so refund is never called with an
            // empty code.
            if (!orderNum.isNullOrEmpty()) {

                val dialog = CommonDialogFactroy().createDailog(
                    BaseDialogBean(
                        this@OrderActivity,
                        "提示",
                        "是否取消该订单",
                        "取消",
                        "确认"
                    ).apply {
                        isShowCloseImg = true
                        setListener(object : CommonDialog.OnDialogListener {
                            override fun onClickImgCancle() {}

                            override fun onClickCancle() {}

                            override fun onClickSure() {
                                // The refund result comes back to onEvent as tag 8 on a response
                                // or tag 9 on an error.
                                refund(orderNum!!)//申请退款
                            }
                        })
                    })
                dialog.show()
            }
        }

        // Mirrors onKeyDown; keep the two back paths in step when changing either.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            //toolbar点击返回事件
            if (jumpMain) {
                val intent =
                    Intent(this@OrderActivity, MainActivity::class.java)
                intent.putExtra("jumpCompetitionMain", true)
                startActivity(intent)
                finish()
            } else {
                finish()
            }

        }
    }

    /**
     * 返回键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The activity finishes on both branches; returning false reports the back key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jumpMain) {
                val intent =
                    Intent(this@OrderActivity, MainActivity::class.java)
                intent.putExtra("jumpCompetitionMain", true)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Dispatches on event.tag: 4 and 5 are order-detail success and failure, 6 and 7 refund-detail
     * success and failure, 8 and 9 the refund request response and error. Tag 11, posted by delete
     * on error, matches no branch and is ignored.
     */
    @Subscribe
    fun onEvent(event: OrderEvent) {
        when (event.tag) {
            4 -> {
                // Re-set on each tag-4 event; orderList is read at click time, so a later reload
                // changes which stadium id is passed to VenuesActivity.
                jump_detail.setOnClickListener {
                    val intentVenues = Intent(
                        this@OrderActivity,
                        VenuesActivity::class.java
                    )
                    intentVenues.putExtra(
                        "intent_venues_id",
                        orderList?.stadiumId
                    )
                    startActivity(intentVenues)
                }

                // Refund-only views start hidden on each render; status 5 turns the cancel time
                // and refund time rows back on below.
                rl_tuikuanjine_order.visibility = View.GONE
                tv_applytime_order.visibility = View.GONE
                line_under_sqsj.visibility = View.GONE
                tv_refundtime_order.visibility = View.GONE
                tv_refundinfo_order.visibility = View.GONE

                // Passed to the adapter at the end: it stays true for every status except 2, where
                // the QR code is shown and the rows are centered.
                var isLeftGravity = true
                // 订单状态
                val status = orderList?.orderStatus

                // Status values other than 2, 3 and 5 leave the status text, code and buttons as
                // they were and only refresh the shared fields below.
                when (status) {
                    "2" -> {
                        tv_status_order.text = "待使用"
                        tv_status_order.drawableLeft(R.drawable.ic_order_to_be_used)
                        tv_verificationCode_order.text = orderList?.verificationCode
                        tv_verificationCode_order.visibility = View.VISIBLE

                        imgZxing.visibility = View.GONE

                        imgZxing.visibility = View.VISIBLE

                        isLeftGravity = false
                        // 设置二维码
                        val bitmap =
                            DuQRCodeEncoder.syncEncodeQRCode(
                                orderList?.verificationCode,
                                ZXingUtils.getdip2px(
                                    this,
                                    110f
                                )
                            )
                        imgZxing.setImageBitmap(bitmap)

                        line_above_stv_requestrefund_order.visibility = View.GONE
                        stv_requestrefund_order.visibility = View.VISIBLE

                    }

                    "3" -> {
                        tv_status_order.text = "已完成"
                        tv_status_order.drawableLeft(R.drawable.ic_order_completed)

                        tv_verificationCode_order.visibility = View.GONE

                        imgZxing.visibility = View.GONE
                        stv_requestrefund_order.visibility = View.GONE
                        stv_delete_order.visibility = View.VISIBLE


                        // Confirming calls delete, which finishes the activity only when the
                        // server returns a nonzero code.
                        stv_delete_order.setOnClickListener {

                            val dialog = CommonDialogFactroy().createDailog(
                                BaseDialogBean(
                                    this@OrderActivity,
                                    "提示",
                                    "是否删除该订单",
                                    "取消",
                                    "确认"
                                ).apply {
                                    isShowCloseImg = true
                                    listener = object : CommonDialog.OnDialogListener {
                                        override fun onClickImgCancle() {}

                                        override fun onClickCancle() {}

                                        override fun onClickSure() {
                                            orderNum?.let { delete(it) }
                                        }
                                    }
                                })
                            dialog.show()
                        }
                    }

                    "5" -> {
                        tv_status_order.text = "已取消"
                        tv_status_order.drawableLeft(R.drawable.ic_order_completed)
                        tv_verificationCode_order.visibility = View.GONE

                        imgZxing.visibility = View.GONE

                        stv_requestrefund_order.visibility = View.GONE

                        stv_delete_order.visibility = View.VISIBLE

                        tv_applytime_order.visibility = View.VISIBLE

                        tv_refundtime_order.visibility = View.VISIBLE


                        // Same delete confirmation as status 3; a cancelled order can also be
                        // removed.
                        stv_delete_order.setOnClickListener {
                            val dialog = CommonDialogFactroy()
                                .createDailog(BaseDialogBean(
                                    this@OrderActivity,
                                    "提示",
                                    "是否删除该订单",
                                    "取消",
                                    "确认"
                                ).apply {
                                    isShowCloseImg = true
                                    listener = object : CommonDialog.OnDialogListener {
                                        override fun onClickImgCancle() {}

                                        override fun onClickCancle() {}

                                        override fun onClickSure() {
                                            orderNum?.let { delete(it) }
                                        }
                                    }
                                })
                            dialog.show()
                        }

                    }
                }

                tv_stadiumname_order.text =
                    orderList?.stadiumName
                tv_ordernum_order.text =
                    "订单号：" + orderList?.orderCode
                tv_ordertime_order.text =
                    "支付时间：" + orderList?.payTime
                tv_applytime_order.text =
                    "取消时间：" + orderList?.applyRefundTime
                tv_refundtime_order.text =
                    "退款时间：" + orderList?.applyRefundTime

                // The use-time row shows only when verificationTime is non-empty; its divider
                // stays hidden in both cases.
                if (orderList?.verificationTime.isNullOrEmpty()) {
                    tv_writeofftime_order.visibility = View.GONE
                    line_under_hxsj.visibility = View.GONE
                } else {
                    tv_writeofftime_order.visibility = View.VISIBLE
                    tv_writeofftime_order.text =
                        "使用时间：" + orderList?.verificationTime
                    line_under_hxsj.visibility = View.GONE
                }
                // Prices are stored in hundredths and divided by 100 before formatting: a
                // totalPrices of 2550 is passed to formatMoney as 25.5. orderList and each of the
                // three prices must be non-null here, since !! throws otherwise.
                tv_cdf_order.text =
                    formatMoney(
                        orderList!!.totalPrices!!.toDouble()/100
                    )
                tv_btf_order.text =
                    formatMoney(
                        orderList!!.discountsPrices!!.toDouble()/100
                    )
                tv_actual_payment_order.text =
                    formatMoney(
                        orderList!!.payPrices!!.toDouble()/100
                    )
                // Replaces the adapter's rows in place; detailList in orderList must be non-null
                // for the !! to pass.
                detailList.clear()
                detailList.addAll(orderList!!.detailList!!.toMutableList())
                // Set before notifyDataSetChanged so the rebound rows pick up the new gravity.
                adapter.setLeftGavity(isLeftGravity)

                adapter.notifyDataSetChanged()
            }
            5 -> {
                Toast.makeText(this, "查询订单失败", Toast.LENGTH_SHORT).show()
            }

            6 -> {
                // refundStatus 1 shows the applied state with the refund info line, and 2 shows
                // success with refundTime; any other value leaves the status text unchanged.
                when (refundList?.refundStatus) {
                    "1" -> {
                        tv_status_order.text = "已申请退款"
                        tv_status_order.drawableLeft(R.drawable.ic_order_refund)
                        tv_refundtime_order.visibility = View.GONE

                        tv_refundinfo_order.visibility = View.VISIBLE
                    }

                    "2" -> {
                        tv_status_order.text = "已退款成功"
                        tv_status_order.drawableLeft(R.drawable.ic_order_completed)

                        tv_refundtime_order.visibility = View.VISIBLE
                        tv_refundtime_order.text = "退款时间：" + refundList?.refundTime

                        tv_refundinfo_order.visibility = View.GONE
                    }

                }

                detailList.clear()
                // refundList and its detailList must be non-null here, otherwise !! throws.
                detailList.addAll(refundList?.detailList!!.toMutableList())
                // 根据canRefundStatus进行申请退款的显示和隐藏
                for (refunds: OrderDetailList in detailList) {
                    if (refunds.canRefundStatus == "1") {

                        line_above_stv_requestrefund_order.visibility =
                            View.GONE
                        stv_requestrefund_order.visibility = View.VISIBLE
                    } else {
                        line_above_stv_requestrefund_order.visibility =
                            View.GONE
                        stv_requestrefund_order.visibility = View.GONE
                    }
                }
                // The refund view never shows the code, QR image or payment block; the refund
                // amount block takes the place of the payment block.
                tv_verificationCode_order.visibility = View.GONE
                imgZxing.visibility = View.GONE

                ll_pay_order.visibility = View.GONE
                rl_tuikuanjine_order.visibility = View.VISIBLE

                tv_stadiumname_order.text =
                    refundList?.stadiumName
                tv_ordernum_order.text =
                    "订单号：" + refundList?.orderCode
                tv_ordertime_order.text =
                    "支付时间：" + refundList?.createTime
                tv_applytime_order.text =
                    "取消时间：" + refundList?.applyRefundTime
                tv_writeofftime_order.visibility = View.GONE
                line_under_hxsj.visibility = View.GONE
                // refundPrice is also in hundredths: 1200 is passed to formatMoney as 12.0;
                // refundList and refundPrice must be non-null.
                tv_actual_refund_order.text = formatMoney(
                    refundList!!.refundPrice!!.toDouble()/100
                )

                // isLeftGravity is not set on this path, so rows keep the adapter's current value,
                // which is false unless a tag-4 event changed it.
                adapter.notifyDataSetChanged()

            }

            7 -> Toast.makeText(
                this,
                "查询订单失败",
                Toast.LENGTH_SHORT
            ).show()

            8 -> {
                // extra is the response that refund posted; the cast needs it to be a non-null
                // OrderRefund, and a null refundStatus shows no message.
                val refundRes = event.extra as OrderRefund
                refundRes.refundStatus?.let {
                    // Codes 1 to 4 and 6 are rejection reasons shown as toasts; only 5 means
                    // success, and unknown codes show nothing.
                    when (it) {
                        "1" -> Toast.makeText(
                            this,
                            "退款失败，场馆不允许退款",
                            Toast.LENGTH_SHORT
                        ).show()

                        "2" -> Toast.makeText(
                            this,
                            "退款失败，订单不是待使用状态",
                            Toast.LENGTH_SHORT
                        ).show()

                        "3" -> Toast.makeText(
                            this,
                            "已经申请过退款了不能重复申请",
                            Toast.LENGTH_SHORT
                        ).show()

                        "4" -> Toast.makeText(
                            this,
                            "订单明细不满足退款条件 存在非待使用或者超过退款时间的信息所有明细都需要在2小时前才能退款",
                            Toast.LENGTH_SHORT
                        ).show()

                        "5" -> {
                            Toast.makeText(
                                this,
                                "申请退款成功,\n款项会1-3个工作日\n返回到您的账户",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Reloads through the same type-based request so the screen shows the
                            // order's new state.
                            getOrderDetail()
                        }

                        "6" -> Toast.makeText(this, "超过退款时间", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            9 -> Toast.makeText(
                this,
                "退款失败",
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * On a response, a null body or code 0 counts as failure and shows the server msg or a default
     * text; any other code finishes the activity. On an error it posts tag 11 and passes the error
     * to ResponseExceptionHandler.
     */
    fun delete(code: String) {
        OrderApi.delete(code).request({
            if (it == null || it.code == 0) {
                ToastUtil.showToast(it?.msg ?: "订单删除失败")
            } else {
                finish()
            }
        }, {
            EventBus.getDefault().post(OrderEvent(11, null))
            ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
        })


    }

    /**
     * 将dp转成px
     */
    fun dp2px(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Binds each OrderDetailList to item_order_list; isLeftGravity is set by onEvent before it
     * refreshes the data.
     */
    private inner class OrderAdapter(data: List<OrderDetailList>) :
        BaseQuickAdapter<OrderDetailList?, BaseViewHolder>(
            R.layout.item_order_list, data
        ) {
        var isLeftGravity = false

        fun setLeftGavity(isLeftGravity: Boolean) {
            this.isLeftGravity = isLeftGravity
        }

        protected override fun convert(helper: BaseViewHolder?, item: OrderDetailList?) {
            // Left mode centers vertically and sets 20 dp side and bottom margins, which needs the
            // root's layout params to be RecyclerView.LayoutParams; center mode changes only the
            // gravity and leaves the margins as they were.
            val rlRoot = helper?.getView<RelativeLayout>(CommR.id.rl_root)
            if (isLeftGravity) {
                rlRoot?.gravity = Gravity.CENTER_VERTICAL
                val mLayoutParams = rlRoot?.layoutParams as RecyclerView.LayoutParams
                mLayoutParams.setMargins(
                    dp2px(20),
                    0,
                    dp2px(20),
                    dp2px(20)
                )
                rlRoot?.layoutParams = mLayoutParams
            } else {
                rlRoot?.gravity = Gravity.CENTER
            }

            // Times are sliced at fixed character positions, so they must look like yyyy-MM-dd
            // HH:mm: characters 5 to 7 give the month, 8 to 10 the day and 11 to 16 the hour and
            // minute. A shorter string throws from substring, and a null time turns into the text
            // null.
            val startTime = item?.startTime
            val endTime = item?.endTime
            val timeDate = startTime?.substring(5, 7) + "月" +
                    startTime?.substring(8, 10) + "日"
            val timeSlot =
                startTime?.substring(11, 16) + "-" + endTime?.substring(
                    11,
                    16
                )
            val place_name = item?.placeName
            // sellPrice is in hundredths like the order totals, and item and sellPrice must be
            // non-null.
            val price = formatMoney(
                item!!.sellPrice!!.toDouble()/100
            )
            when (item?.detailStatus) {
                "1" -> {}
                "2" -> {}
                "3" -> {}
                "4" -> {}
                "6" -> {}
            }

            val tvInfoOrderlistItem = helper?.getView<TextView>(R.id.tv_info_orderlist_mp)
            val text1: String = ""

            var displayPrice: String
            // planType 1 shows the place name with a half-court or full-court suffix, where
            // placeType 2 means half court; planType 2 shows the plain name and appends
            // ticketCount with its unit; any other type shows an empty line.
            if (item.planType == "1") {
                tvInfoOrderlistItem?.visibility = View.VISIBLE
                // Html.fromHtml with a mode flag is only available from API 24 (N); older versions
                // use the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    displayPrice = (timeDate + "    " + timeSlot + "    "
                            + price + " "
                            + Html.fromHtml(
                        "<font color='#E30F1D'>" + text1 + "</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    ))
                } else {
                    displayPrice = (timeDate + "    " + timeSlot + "    "
                            + price + " "
                            + Html.fromHtml("<font color='#E30F1D'>" + text1 + "</font>"))
                }
                tvInfoOrderlistItem?.text = place_name + (if (item.placeType == "2") "半场" else "全场")
            } else if (item.planType == "2") {
                tvInfoOrderlistItem?.visibility = View.VISIBLE
                tvInfoOrderlistItem?.text = place_name
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    displayPrice = (timeDate + "    " + timeSlot + "    "
                            + price + "    "
                            + item.ticketCount
                            + "张" + Html.fromHtml(
                        "<font color='#E30F1D'>" + text1 + "</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    ))
                } else {
                    displayPrice = (timeDate + "    " + timeSlot + "    "
                            + price + "    "
                            + item.ticketCount
                            + "张" + Html.fromHtml("<font color='#E30F1D'>" + text1 + "</font>"))
                }
            } else {
                displayPrice = ""
            }

            // Adding the Spanned from fromHtml to a String keeps only its plain text, so the font
            // color is not applied to the displayed line.
            helper?.setText(R.id.tv_info_orderlist_item, displayPrice)

        }
    }

    /**
     * Types 0, 1, 2 and 5 load the order detail and post tag 4 or 5; type 3 loads the refund
     * detail and posts tag 6 or 7; a failure clears the stored result before posting.
     */
    private fun getOrderDetail() {
        if (orderNum.isNullOrEmpty()) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show()
            return
        }
        when (type) {
            0, 1, 2, 5 -> {
                OrderApi.orderDetail(orderNum!!).request({
                    orderList = it
                    EventBus.getDefault().post(OrderEvent(4, null))
                }, {
                    orderList = null
                    EventBus.getDefault()
                        .post(OrderEvent(5, null))
                    ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
                })
            }
            3 -> {
                OrderApi.refundDetail(orderNum!!).request({
                    refundList = it
                    EventBus.getDefault()
                        .post(OrderEvent(6, null))
                }, {
                    refundList = null
                    EventBus.getDefault()
                        .post(OrderEvent(7, null))
                    ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
                })
            }
        }

    }

    /**
     * Posts the raw response as tag 8 for onEvent to interpret, or tag 9 on an error after handing
     * it to ResponseExceptionHandler.
     */
    fun refund(code: String) {
        OrderApi.refund(code).request({
            EventBus.getDefault().post(OrderEvent(8, it))
        }, {
            EventBus.getDefault().post(OrderEvent(9, null))
            ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
        })

    }
}
