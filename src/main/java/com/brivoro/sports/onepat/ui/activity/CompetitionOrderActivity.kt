/*
 * Shows the detail page for one competition order, or for its refund, and lets the user delete a
 * completed order. onCreate reads the order number, `type` and `jumpMain` from the intent and
 * calls getOrderDetail, which picks the order-detail or refund-detail request by `type`. Each
 * request stores its result in `orderList` or `refundList` and posts an OrderEvent with a numeric
 * tag. onEvent turns each tag into view updates, refills the shared `detailList` in place and
 * refreshes OrderAdapter. Back navigation by toolbar or hardware key either just finishes or, when
 * `jumpMain` is set, opens MainActivity with `jumpCompetition` before finishing.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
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
import com.brivoro.sports.onepat.entity.OrderRefund
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.utils.ZXingUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.widget.SDAdaptiveTextView
import com.brivoro.sports.onepat.zxingEncode.DuQRCodeEncoder

import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.network.request
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.drawableLeft

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The layout is passed to BaseActivity's constructor, so onCreate only looks views up by id and
 * never inflates or sets a content view itself.
 */
class CompetitionOrderActivity : BaseActivity(R.layout.activity_competition_order) {

    /**
     * Set by a successful order-detail request and cleared on its error. Tag 4 reads it, and tag 6
     * also reads it for the activity name.
     */
    private var orderList: OrderList? = null
    /**
     * Set by a successful refund-detail request and cleared on its error; only the tag 6 branch
     * reads it.
     */
    private var refundList: RefundList? = null
    /**
     * Assigned in onCreate after the first load has already been started; every result branch of
     * onEvent calls notifyDataSetChanged on it.
     */
    private lateinit var adapter: OrderAdapter// 适配器对象

    /**
     * 0, 1, 2 and 5 load the order detail, and 3 loads the refund detail. Any other value sends no
     * request. A successful refund switches this to 3.
     */
    private var type = 0
    /**
     * Filled from the "ordernum" extra. getOrderDetail shows a toast and sends nothing when it is
     * null or empty, and the delete button also ignores clicks then.
     */
    var orderNum: String? = ""
    /**
     * Read from the "jumpMain" extra, false by default; the toolbar listener and onKeyDown both
     * branch on it.
     */
    private var jumpMain = false   // 值为true就跳转到main页面

    /**
     * OrderAdapter is built with this same list object, so onEvent clears and refills it in place
     * rather than assigning a new list; a new object would leave the adapter on the old one.
     */
    private var detailList = mutableListOf<OrderDetailList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("详情")
        //初始化界面数据
        intent.let {
            orderNum = it.getStringExtra("ordernum")
            type = it.getIntExtra("type", 0)
            jumpMain = it.getBooleanExtra("jumpMain", false)
            getOrderDetail()
        }

        //设置适配器
        val recyclerOrder = findViewById<RecyclerView>(R.id.recycler_order)
        recyclerOrder.layoutManager = LinearLayoutManager(this)
        // The adapter gets the still-empty list here; rows appear only after onEvent fills it and
        // calls notifyDataSetChanged.
        adapter = OrderAdapter(detailList)
        recyclerOrder.adapter = adapter
        //删除订单按钮
        findViewById<SuperTextView>(R.id.stv_requestrefund_order).setOnClickListener {
            // This button only becomes visible, labelled as delete, when onEvent sees
            // activityStatus "5"; the other branches hide it. A click with no order number does
            // nothing.
            if (!orderNum.isNullOrEmpty()) {
                // The confirmation dialog shows a close image and two buttons. Only the confirm
                // callback acts; cancel and the close image just dismiss.
                val lead = CommonDialogFactroy().createDailog(
                        BaseDialogBean(
                                this@CompetitionOrderActivity, "提示",
                                "是否删除该订单", "取消", "确认"
                        ).apply {
                            isShowCloseImg = true
                            listener = object : CommonDialog.OnDialogListener {
                                override fun onClickImgCancle() {

                                }

                                override fun onClickCancle() {

                                }

                                override fun onClickSure() {
                                    // orderNum was checked non-empty when the dialog was opened,
                                    // which is what the !! relies on.
                                    delete(orderNum!!)
                                }
                            }
                        }
                )
                lead.show()
            }
        }
        // Same choice as onKeyDown: with jumpMain, MainActivity is started with jumpCompetition =
        // true before this screen finishes; otherwise it just finishes.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            if (jumpMain) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("jumpCompetition", true)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        }
    }


    //拦截物理返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed here. It returns false after finishing, while every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jumpMain) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("jumpCompetition", true)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return false
    }


    //订单详情、退款详情页
    @Subscribe
    fun onEvent(event: OrderEvent) {
        // Tags: 4 order loaded, 5 order load failed, 6 refund loaded, 7 refund load failed, 8
        // refund request answered, 9 refund request failed, 11 delete failed. Any other tag is
        // ignored.
        when (event.tag) {
            4 -> {
                // In the order view, the refund amount, apply time, refund time and refund info
                // rows stay hidden.
                findViewById<RelativeLayout>(R.id.rl_tuikuanjine_order).visibility = View.GONE
                findViewById<TextView>(R.id.tv_applytime_order).visibility = View.GONE
                findViewById<View>(R.id.line_under_sqsj).visibility = View.GONE
                findViewById<TextView>(R.id.tv_refundtime_order).visibility = View.GONE
                findViewById<TextView>(R.id.tv_refundinfo_order).visibility = View.GONE
                // The listener reads orderList when clicked, so it sends whatever order is loaded
                // at that moment. A null orderList or activityId sends activity_id 0.
                findViewById<LinearLayout>(R.id.jump_detail).setOnClickListener {
                    val confirmIntent = Intent(this, CompetitionActivity::class.java)
                    val activityId = orderList?.activityId?.toInt() ?: 0
                    confirmIntent.putExtra("activity_id", activityId)
                    startActivity(confirmIntent)
                }
                // itemConfigId 7 switches the two captions to team name and contact; any other
                // value, or null, uses team name and leader.
                if (orderList?.itemConfigId != null && orderList?.itemConfigId == 7) {
                    findViewById<TextView>(R.id.tv_team_name).setText("团队名：")
                    findViewById<TextView>(R.id.tv_leader_name).setText("联系人： ")
                } else {
                    findViewById<TextView>(R.id.tv_team_name).setText("球队名：")
                    findViewById<TextView>(R.id.tv_leader_name).setText("领队： ")
                }
                // Statuses "2", "3" and "4" get the same pending-attendance state: the
                // verification code text and a QR bitmap are set but kept GONE, and the delete
                // button is hidden. Status "5" shows the completed state and the delete button.
                // Any other status leaves these views as they were.
                when (orderList?.activityStatus) {
                    "2" -> {

                        findViewById<TextView>(R.id.tv_status_order).setText("待参加")
                        findViewById<TextView>(R.id.tv_status_order).drawableLeft(
                            R.drawable.ic_order_to_be_used
                        )
                        findViewById<TextView>(R.id.tv_verificationCode_order).setText(
                            orderList?.verificationCode
                        )
                        findViewById<TextView>(R.id.tv_verificationCode_order).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE// 没有显示二位码

                        val content = orderList?.verificationCode
                        findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE// 没有显示二位码
                        // The QR side is 110 dp converted to pixels by ZXingUtils.getdip2px, so
                        // the bitmap matches the screen density.
                        val bitmapNew = DuQRCodeEncoder.syncEncodeQRCode(orderList?.verificationCode,ZXingUtils.getdip2px(this,110f))
                        findViewById<ImageView>(R.id.imgZxing).setImageBitmap(bitmapNew)
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).visibility = View.GONE
                        findViewById<View>(R.id.line_above_stv_requestrefund_order).visibility = View.GONE
                    }
                    "3", "4" -> {
                        findViewById<TextView>(R.id.tv_status_order).setText("待参加")
                        findViewById<TextView>(R.id.tv_status_order).drawableLeft(
                            R.drawable.ic_order_to_be_used
                        )
                        findViewById<TextView>(R.id.tv_verificationCode_order).setText(
                            orderList?.verificationCode
                        )
                        findViewById<TextView>(R.id.tv_verificationCode_order).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE// 没有显示二位码

                        val content = orderList?.verificationCode
                        findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE// 没有显示二位码
                        val bitmapNew =
                            DuQRCodeEncoder.syncEncodeQRCode(orderList?.verificationCode,ZXingUtils.getdip2px(this,110f))
                        findViewById<ImageView>(R.id.imgZxing).setImageBitmap(bitmapNew)
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).visibility = View.GONE
                        findViewById<View>(R.id.line_above_stv_requestrefund_order).visibility = View.GONE
                    }
                    "5" -> {
                        findViewById<TextView>(R.id.tv_status_order).setText("已完成")
                        findViewById<TextView>(R.id.tv_status_order).drawableLeft(
                            R.drawable.ic_order_completed
                        )
                        findViewById<TextView>(R.id.tv_verificationCode_order).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE// 没有显示二位码

                        // This is the only place the bottom button gets the delete label and
                        // becomes visible, which is what makes the click listener in onCreate
                        // reachable.
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).setText("删除订单")
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.line_above_stv_requestrefund_order).visibility = View.GONE
                    }
                }
                detailList.clear()// 先删除原有

                // Because of the !!, a null orderList or a response without detailList throws
                // here, before any of the views below are filled.
                detailList.addAll(orderList?.detailList!!) // 再添加

                //比赛图片
                orderList?.competitionPicture?.let {
                    GlideUtils.setImageByUrl(
                        this,
                        it,
                        findViewById<YLCircleImageView>(R.id.img_competition)
                    )
                }
                //图文信息
                findViewById<TextView>(R.id.order_time).setText("比赛时间：" + orderList?.startDate)
                // The address text is set in a posted runnable, so it runs after the current
                // message. This gives the adaptive text view a later point to set its text than
                // the direct setText calls around it.
                findViewById<SDAdaptiveTextView>(R.id.order_address).post {
                    findViewById<SDAdaptiveTextView>(R.id.order_address).setAdaptiveText("比赛地点：" + orderList?.addrDetail)
                }
                findViewById<TextView>(R.id.tv_stadiumname_order).setText(orderList?.activityName)
                findViewById<TextView>(R.id.tv_ordernum_order).setText("订单号：" + orderList?.orderCode)
                findViewById<TextView>(R.id.tv_ordertime_order).setText("支付时间：" + orderList?.createTime)
                // 显示组别或者项目
                findViewById<TextView>(R.id.tv_order_zb).setText(orderList?.groupName)
                findViewById<TextView>(R.id.tv_order_xm).setText(orderList?.groupItemName)

                // The price is stored in hundredths: totalPrices 12345 becomes 123.45 before
                // formatMoney formats it. A null value throws at the !!.
                findViewById<TextView>(R.id.tv_order_price).setText(formatMoney(orderList?.totalPrices!!.toDouble() / 100))
                findViewById<TextView>(R.id.tv_order_team).setText(orderList?.teamName)
                // The team and leader rows are shown only when their names are non-empty, so a
                // null or "" name hides the whole row, label included.
                if (!TextUtils.isEmpty(orderList?.teamName)) {
                    findViewById<LinearLayout>(R.id.ll_team_name).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_team_name).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(orderList?.leaderName)) {
                    findViewById<LinearLayout>(R.id.ll_leader_name).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_leader_name).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_order_leader).setText(orderList?.leaderName)
                findViewById<TextView>(R.id.tv_order_ydy).setText(orderList?.sportsmanName)


                // 核销时间一律隐藏
                val str = orderList?.verificationTime
                // The write-off time row and its divider end up GONE either way. When
                // verificationTime exists its text is still filled, so showing the row would only
                // need a visibility change.
                if (str.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_writeofftime_order).visibility = View.GONE
                    findViewById<View>(R.id.line_under_hxsj).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_writeofftime_order).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_writeofftime_order).text =
                        "核销时间：" + orderList?.verificationTime
                    findViewById<View>(R.id.line_under_hxsj).visibility = View.GONE
                }

                //刷新适配器
                adapter.notifyDataSetChanged()
            }
            // Only a toast is shown; the error branch of getOrderDetail has already cleared
            // orderList.
            5 -> {//查询订单明细失败
                Toast.makeText(this, "查询订单失败", Toast.LENGTH_SHORT).show()
            }
            6 -> {//RefundList
                // Refund status "1" (applied) shows the refund info row and hides the refund time.
                // Status "2" (refunded) does the reverse. Other values leave both rows and the
                // status text unchanged.
                when (refundList?.refundStatus) {
                    "1" -> {
                        findViewById<TextView>(R.id.tv_status_order).setText("已申请退款")
                        findViewById<TextView>(R.id.tv_status_order).drawableLeft(
                            R.drawable.ic_order_refund
                        )
                        findViewById<TextView>(R.id.tv_refundtime_order).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_refundinfo_order).visibility = View.VISIBLE
                    }
                    "2" -> {
                        findViewById<TextView>(R.id.tv_status_order).setText("已退款成功")
                        findViewById<TextView>(R.id.tv_status_order).drawableLeft(
                            R.drawable.ic_order_completed
                        )
                        findViewById<TextView>(R.id.tv_refundtime_order).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_refundinfo_order).visibility = View.GONE
                    }
                }
                detailList.clear()// 先删除原有
                // As in tag 4, a null refundList or a missing detailList throws at the !!.
                detailList.addAll(refundList?.detailList!!)


                // Either value of canRefundStatus hides the bottom button and its divider. An
                // empty detail list skips the loop and leaves them as tag 4 or the layout set
                // them.
                detailList.forEach {
                    if (it.canRefundStatus == "1") {
                        findViewById<View>(R.id.line_above_stv_requestrefund_order).visibility = View.GONE
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).visibility = View.GONE
                    } else {

                        findViewById<View>(R.id.line_above_stv_requestrefund_order).visibility = View.GONE
                        findViewById<SuperTextView>(R.id.stv_requestrefund_order).visibility = View.GONE
                    }
                }

                // The refund view hides the QR code, the pay block and the refund amount row.
                findViewById<TextView>(R.id.tv_verificationCode_order).visibility = View.GONE
                findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_pay_order).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_tuikuanjine_order).visibility = View.GONE  // 隐藏实退金额


                // The activity name comes from orderList, not refundList. When type was 3 from the
                // start, nothing in this class has loaded orderList, so the text comes from a null
                // value.
                findViewById<TextView>(R.id.tv_stadiumname_order).text = orderList?.activityName
                findViewById<TextView>(R.id.tv_ordernum_order).text =
                    "订单号：" + refundList?.orderCode
                findViewById<TextView>(R.id.tv_ordertime_order).text =
                    "下单时间：" + refundList?.createTime
                findViewById<TextView>(R.id.tv_applytime_order).text =
                    "申请时间：" + refundList?.applyRefundTime
                findViewById<TextView>(R.id.tv_writeofftime_order).visibility = View.GONE
                findViewById<View>(R.id.line_under_hxsj).visibility = View.GONE
                // The refund amount is also in hundredths, so 5000 becomes 50.0 before formatting.
                // Its text is written even though its row was hidden above.
                findViewById<TextView>(R.id.tv_actual_refund_order).text =
                    formatMoney(refundList?.refundPrice!!.toDouble() / 100)
                //刷新适配器
                adapter.notifyDataSetChanged()
            }
            7 -> {//查询退款明细失败
                Toast.makeText(this, "查询订单失败", Toast.LENGTH_SHORT).show()
            }
            8 -> {//申请退款
                // The extra is whatever refund() posted as its success value. The cast throws if a
                // tag 8 event carries anything else.
                val refundRes = event.extra as OrderRefund
                // Refund statuses "1" to "4" and "6" only show a reason toast. Status "5" means
                // success and reloads the page as a refund detail. Any other status shows nothing.
                when (refundRes.refundStatus) {
                    "1" -> {
                        Toast.makeText(this, "退款失败，场馆不允许退款", Toast.LENGTH_SHORT).show()
                    }
                    "2" -> {
                        Toast.makeText(this, "退款失败，订单不是待使用状态", Toast.LENGTH_SHORT).show()
                    }
                    "3" -> {
                        Toast.makeText(this, "已经申请过退款了不能重复申请", Toast.LENGTH_SHORT).show()
                    }
                    "4" -> {
                        Toast.makeText(
                            this,
                            "订单明细不满足退款条件 存在非待使用或者超过退款时间的信息所有明细都需要在2小时前才能退款",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    "5" -> {
                        Toast.makeText(
                            this,
                            "申请退款成功,\n款项会1-3个工作日\n返回到您的账户",
                            Toast.LENGTH_SHORT
                        ).show()
                        // type must change before the call, because getOrderDetail picks the
                        // request from it. The reload then ends in tag 6 instead of tag 4.
                        type = 3
                        getOrderDetail()
                    }
                    "6" -> {
                        Toast.makeText(this, "超过退款时间", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            9 -> {//退款失败
                Toast.makeText(this, "退款失败", Toast.LENGTH_SHORT).show()
            }
            11 -> {//删除订单失败
                Toast.makeText(this, "订单删除失败", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * 加载订单明细详情
     */
    private fun getOrderDetail() {
        // Both requests below use orderNum!!, so this guard is what keeps them from throwing.
        if (orderNum.isNullOrEmpty()) {
            Toast.makeText(this, "订单号为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Types 0, 1, 2 and 5 load the order detail and 3 loads the refund detail; any other type
        // sends nothing and posts no event.
        when (type) { //查询订单或退款详情
            // On success the result is stored before tag 4 is posted, because onEvent reads
            // orderList rather than the event. On error orderList is nulled, tag 5 is posted and
            // the failure is passed to ResponseExceptionHandler.
            0, 1, 2, 5 ->
                request(
                    OrderApi.orderDetail(orderNum!!),
                    success = {
                        orderList = it
                        EventBus.getDefault().post(OrderEvent(4, null))

                    },
                    error = {
                        orderList = null
                        EventBus.getDefault().post(OrderEvent(5, null))
                        ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
                    }
                )

            // Mirrors the order branch: the result goes into refundList before tag 6 is posted,
            // and an error nulls it and posts tag 7.
            3 -> request(
                OrderApi.refundDetail(orderNum!!),
                success = {
                    refundList = it
                    EventBus.getDefault().post(OrderEvent(6, null))
                },
                error = {
                    refundList = null
                    EventBus.getDefault().post(OrderEvent(7, null))
                    ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
                }
            )
        }

    }

    /**
     * 申请退款
     */
    private fun refund(code: String) {
        // The success value travels as the event's extra, and tag 8 casts it to OrderRefund; an
        // error posts tag 9 and hands the failure to ResponseExceptionHandler.
        request(
            OrderApi.refund(code),
            success = {
                EventBus.getDefault().post(OrderEvent(8, it))
            },
            error = {
                EventBus.getDefault().post(OrderEvent(9, null))
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            }
        )
    }

    fun delete(code: String) {
        // Unlike the other requests, success is handled inline with no event. The screen finishes
        // when the response is non-null and its code is not 0. Code 0 or a null response shows the
        // response msg, or the fallback text when msg is missing. A request error posts tag 11.
        request(
            OrderApi.delete(code),
            success = {
                if (it != null && it.code != 0) {
                    finish()
                } else {
                    val msg = it?.msg?:"订单删除失败"
                    ToastUtil.showToast(msg)
                }
            },
            error = {
                EventBus.getDefault().post(OrderEvent(11, null))
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * Binds each OrderDetailList to one text line in item_order_list, plus an optional place-name
     * view for ticket rows.
     */
    private inner class OrderAdapter(data: MutableList<OrderDetailList>) :
        BaseQuickAdapter<OrderDetailList, BaseViewHolder>(R.layout.item_order_list, data) {
        override fun convert(helper: BaseViewHolder?, item: OrderDetailList) {
            var str = ""
            var date = ""
            var duringTime = ""
            var price = ""
            var info = ""
            var placename: String? = ""
            val startTime = item.startTime
            val endTime = item.endTime

            // startTime and endTime are sliced by position: chars 5-6 give the month, 8-9 the day
            // and 11-15 the time. A shorter string throws, and a null one puts the text "null"
            // into the line.
            date = startTime?.substring(5, 7) + "月" + startTime?.substring(8, 10) + "日"
            duringTime = startTime?.substring(11, 16) + "-" + endTime?.substring(11, 16)
            placename = item.placeName
            // The price is in hundredths, as in the order total; a null sellPrice throws at the
            // !!.
            price = formatMoney(item.sellPrice!!.toDouble() / 100)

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
            // The view can be recycled from another row, so each plan type sets its visibility;
            // other plan types leave it as it was.
            var tvInfoOrderlistMp = helper?.getView<TextView>(R.id.tv_info_orderlist_mp)

            // Plan type "1" is a booking line: date, place, half court when placeType is "2" and
            // full court otherwise, time range, price and the info text. The place name is not
            // shown separately.
            if (item.planType == "1") {
                tvInfoOrderlistMp?.visibility = View.GONE

                // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists only from API
                // 24 (N); older devices use the one-argument form.
                str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    "${date} ${placename} ${if (item.placeType == "2") "半场" else "全场"} ${duringTime} ${price} ${
                        Html.fromHtml(
                            "<font color='#E30F1D'>$info</font>",
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    }"
                } else {
                    "${date} ${placename} ${if (item.placeType == "2") "半场" else "全场"} ${duringTime} ${price} ${Html.fromHtml("<font color='#E30F1D'>${info}</font>")}"
                }
            } else if (item.planType == "2") {
                // Plan type "2" is a ticket line: the place name goes to the separate view and the
                // line ends with the ticket count followed by the count unit.
                tvInfoOrderlistMp?.visibility = View.VISIBLE
                tvInfoOrderlistMp?.text = placename

                str = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    "${date} ${duringTime} ${price} ${item.ticketCount}张${
                        Html.fromHtml(
                            "<font color='#E30F1D'>$info</font>",
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    }"

                } else {
                    "${date} ${duringTime} ${price} ${item.ticketCount}张${Html.fromHtml("<font color='#E30F1D'>${info}</font>")}"
                }
            }
            // For any plan type other than "1" or "2", str is still empty, so the row shows blank
            // text.
            helper?.setText(R.id.tv_info_orderlist_item, str)
        }

    }


}
