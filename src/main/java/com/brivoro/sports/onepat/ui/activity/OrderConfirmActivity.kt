/*
 * Confirms a venue booking before payment. onCreate reads the chosen seats or tickets from the
 * launching intent, totals their price and lists them; the pay button then sends a create-order
 * request for the chosen pay method. Results travel as OrderEvent posts on EventBus: onEvent
 * passes a created order to jedgeOrderSatus, which starts the WeChat or Alipay flow, and sends
 * other tags to the success screen or the failure dialog. Alipay results return through handler on
 * the main thread. mOldOrderCode keeps an unpaid order's code so the next create request can carry
 * it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.data.OrderEvent
import com.brivoro.sports.onepat.data.PayDatas
import com.brivoro.sports.onepat.data.VenuesEvent
import com.brivoro.sports.onepat.entity.Order
import com.brivoro.sports.onepat.entity.OrderDetail
import com.brivoro.sports.onepat.entity.SaveOrderRequest
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.VenuesTicket
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.utils.PayResult
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_confirm_order.*

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Screen state is filled once in onCreate and then read by the pay flow, the adapters and the
 * event callbacks, so the lists must not be swapped after onCreate.
 */
class OrderConfirmActivity : BaseActivity(R.layout.activity_confirm_order) {

    private var list_seat: ArrayList<VenuesSeat>? = ArrayList()
    private var list_ticket: ArrayList<VenuesTicket>? = ArrayList()
    /**
     * Tickets from list_ticket whose count is above zero, in their original order; this is what
     * the ticket list shows and what gets ordered.
     */
    private var list_ticket_select: ArrayList<VenuesTicket>? = ArrayList()
    /**
     * Counts parallel to list_ticket by index, so list_ticketnums[i] is the quantity of
     * list_ticket[i].
     */
    private var list_ticketnums: ArrayList<Int>? = ArrayList()
    /**
     * Set to "1" by the WeChat row and "2" by the Alipay row; any other value blocks payment.
     */
    private var palyType = ""
    /**
     * Summed from basicsPrice, which the screen divides by 100 before display.
     */
    private var money: Double = 0.0//支付的金额
    private var price: Double = 0.0 //原价
    private var type: Int = 0 //0场地  1门票
    private var orderData: Order? = null
    private var playDialog: Dialog? = null


    //支付未完成时保留的旧订单号
    private var mOldOrderCode: String? = ""

    //防止重复连点功能
    private var clickPayStartTime: Long = 0
    private var clickPayEndTime: Long = 0
    private var titleName = ""
    private var refundDay = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("订单确认")

        // The "datas" bundle must carry "type", "name" and the "data" list; a missing bundle fails
        // here.
        val bundle1= intent.getBundleExtra("datas")
        type = bundle1.getInt("type")
        titleName = bundle1!!.getString("name")
        val canRefundStatus = intent!!.getStringExtra("canRefundStatus")
        refundDay = intent!!.getStringExtra("refundDay")
        // The refund hint shows only when canRefundStatus is exactly "1"; refundDay then picks the
        // hint text, and codes outside "1".."9" keep the layout's own text.
        if(!canRefundStatus.isNullOrEmpty() && canRefundStatus=="1"){
            tv_has_cancle.visibility= View.VISIBLE
            if(!refundDay.isNullOrEmpty()){
                when (refundDay) {
                    "1" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始4小时前可随时退款"
                    }
                    "2" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始8小时前可随时退款"
                    }
                    "3" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始一天前可随时退款"
                    }
                    "4" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始三天前可随时退款"
                    }
                    "5" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始五天前可随时退款"
                    }
                    "6" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始十天前可随时退款"
                    }
                    "7" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始十五天前可随时退款"
                    }
                    "8" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始二十天前可随时退款"
                    }
                    "9" -> {
                        tv_has_cancle.text= "提示：该场馆支持场次开始二十五天前可随时退款"
                    }
                }
            }




             ll_line_root.visibility= View.VISIBLE
        }else{
            tv_has_cancle.visibility= View.GONE
            ll_line_root.visibility= View.GONE
        }





        // Reset before summing so the totals come only from the lists read below.
        money = 0.0
        price = 0.0


        // Example: two seats priced 5000 each give money = 10000, which shows as
        // formatMoney(100.0).
        if (type == 0) {
            list_seat = bundle1!!.getParcelableArrayList("data")
            for (s in list_seat!!) {
                money += s.basicsPrice ?: 0.0
                price += s.basicsPrice ?: 0.0
            }
        } else if (type == 1) {
            list_ticket = bundle1!!.getParcelableArrayList("data")
            list_ticketnums = bundle1!!.getIntegerArrayList("ticketnum")
            var j: Int = 0
            for (s in list_ticket!!) {
                // Reads the count at the same index as the ticket, so "ticketnum" must be at least
                // as long as "data" or get(j) throws.
                money += (s.basicsPrice ?: 0.0) * list_ticketnums!!.get(j)
                price += (s.basicsPrice ?: 0.0) * list_ticketnums!!.get(j)
                j++
            }
            // Example: counts [2, 0, 1] over tickets A, B, C give list_ticket_select = [A, C] and,
            // with prices 3000 and 2000 for A and C, money = 8000.
            if (list_ticketnums!!.size > 0) {
                var j: Int = 0
                for (a in list_ticketnums!!) {
                    if (a > 0) {
                        list_ticket_select?.add(list_ticket!![j])
                    }
                    j++
                }
            }
        }
        // Every amount label gets the same division by 100.
        tv_money_final.text = formatMoney(money / 100)
        tv_actual_payment.text = formatMoney(money / 100)
        tv_cdf_confirmorder.text = formatMoney(money / 100)
        tv_btf_confirmorder.text = formatMoney((money - price) / 100)
        rv_ticketlist.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (type == 0) {
            // Seat rows bind straight to list_seat, one row per seat.
            rv_ticketlist.adapter = object : BaseQuickAdapter<VenuesSeat, BaseViewHolder>(R.layout.item_adapter_seats, list_seat!!) {
                override fun convert(helper: BaseViewHolder?, item: VenuesSeat?) {

                    helper?.setText(R.id.tv_date_itemadapterseats, item?.planDate)

                    var placetype: String
                    // Only placeType "1" shows as full court; any other value, null included,
                    // shows as half court.
                    if (item?.placeType.equals("1")) {
                        placetype = "全场"
                    } else {
                        placetype = "半场"
                    }

                    helper?.setText(R.id.tv_name_itemadapterseats, "${item?.placeName}-${placetype}")
                    // substring(11, 16) takes the HH:mm part of a "yyyy-MM-dd HH:mm:ss" string and
                    // throws on shorter strings.
                    helper?.setText(R.id.tv_time_itemadapterseats, "${item?.startTime?.substring(11, 16)}-${item?.endTime?.substring(11, 16)}")
                    helper?.setText(R.id.tv_price_itemadapterseats, formatMoney(item?.basicsPrice?.div(100)))
                }
            }
        } else if (type == 1) {
            rv_ticketlist.adapter = object : BaseQuickAdapter<VenuesTicket, BaseViewHolder>(R.layout.item_adapter_tickets, list_ticket_select!!) {
                override fun convert(helper: BaseViewHolder?, item: VenuesTicket?) {
                    helper?.setText(R.id.tv_date_itemadaptertickets, item?.planDate)
                    helper?.setText(R.id.tv_name_itemadaptertickets, item?.ticketName)
                    helper?.setText(R.id.tv_time_itemadaptertickets, "${item?.startTime?.substring(11, 16)}-${item?.endTime?.substring(11, 16)}")
                    helper?.setText(R.id.tv_price_itemadaptertickets, "${formatMoney(item?.basicsPrice?.div(100))}/人")

                    var a: Int = 0
                    // With one selected ticket, its count is the first positive entry in
                    // list_ticketnums, so the row never shows a zero count.
                    if (list_ticket_select!!.size == 1) {
                        var j: Int = 0
                        for (s in list_ticketnums!!) {
                            if (s > 0) {
                                a = j
                                break
                            }
                            j++
                        }
                        helper?.setText(R.id.tv_num_itemadaptertickets, "${list_ticketnums!![a]}张")

                    } else {
                        // 数量按该门票在原门票列表中的位置取
                        val index = list_ticket!!.indexOfFirst { it === item }
                        // The lookup matches by reference (===), which works because
                        // list_ticket_select holds the same objects as list_ticket; if none
                        // matches, the row position is used as the index instead.
                        helper?.setText(R.id.tv_num_itemadaptertickets, "${list_ticketnums!![if (index >= 0) index else helper!!.layoutPosition]}张")
                    }
                }
            }
        }



        // Debounce: a tap is handled only if more than 1000 ms passed since the previous tap's
        // time.
        tv_pay.setOnClickListener {
            clickPayEndTime = System.currentTimeMillis()
            if (clickPayEndTime - clickPayStartTime > 1000) {
                // The early returns skip the timestamp update below, so after a "choose pay
                // method" toast the next tap is not throttled.
                if (TextUtils.isEmpty(palyType)) {
                    ToastUtil.showToast("请选择支付方式")
                    return@setOnClickListener
                } else {
                    if (palyType == "1" || palyType == "2") {
                        sendToServer()
                    } else {
                        ToastUtil.showToast("请选择支付方式")
                        return@setOnClickListener
                    }
                }
            }
            // Saved after each tap that gets here, including ignored ones, so rapid tapping keeps
            // resetting the window.
            clickPayStartTime = clickPayEndTime
        }


        tv_venuename_confirmorder.text = titleName!!

        rl_wechat.setOnClickListener {
            palyType = "1"
            img_wechat.setImageResource(R.drawable.ic_pay)
            img_zfb.setImageResource(R.drawable.ic_pay_unselest)
        }
        rl_zfb.setOnClickListener {
            palyType = "2"
            img_wechat.setImageResource(R.drawable.ic_pay_unselest)
            img_zfb.setImageResource(R.drawable.ic_pay)
        }
    }


    /**
     * Builds one OrderDetail per seat or selected ticket and sends the create request. The result
     * is not handled here: both callbacks post an OrderEvent, and onEvent carries the flow on.
     */
    fun sendToServer() {
        val body = SaveOrderRequest()
        val list = ArrayList<OrderDetail>(0)
        var orderDetail: OrderDetail? = null
        if (type == 0) {
            for (s in list_seat!!) {
                orderDetail = OrderDetail()
                orderDetail.planDetailId = s.planId
                orderDetail.planType = "1"
                orderDetail.placeType = s.placeType
                list.add(orderDetail)
            }
            // stadiumId comes from the first entry, so the list must not be empty or this index
            // throws.
            body.stadiumId = list_seat!![0].stadiumId

        } else {
            for (s in list_ticket_select!!) {
                orderDetail = OrderDetail()
                orderDetail.planDetailId = s.planId
                orderDetail.planType = "2"
                // 数量按该门票在原门票列表中的位置取
                val index = list_ticket!!.indexOfFirst { it === s }
                // The bounds check keeps a missing or out-of-range match from throwing; such a
                // ticket is sent with a count of 0.
                if (index >= 0 && index < list_ticketnums!!.size) {
                    orderDetail.ticketCount = list_ticketnums!![index]
                } else {
                    orderDetail.ticketCount = 0
                }
                list.add(orderDetail)
            }
            body.stadiumId = list_ticket_select!![0].stadiumId
        }
        // An order code kept from a failed or cancelled payment, or "" when none is pending.
        body.oldOrderCode = mOldOrderCode
        body.payType = palyType
        // toInt() drops any fraction, for example 8000.7 becomes 8000.
        body.payPrices = money.toInt()
        body.orderDetail = list
        body.orderChannel = "2"
        body.userId = UserManager.user?.userId
        // On success the returned Order is kept in orderData before tag 0 is posted, so
        // jedgeOrderSatus can read it.
        request(OrderApi.createOrder(body), {
            orderData = it
            EventBus.getDefault().post(OrderEvent(0, null))
        }, {
            (it as java.lang.Throwable).printStackTrace()
            // Cleared so a later event can't act on an order from an earlier attempt.
            orderData = null
            EventBus.getDefault().post(OrderEvent(-1, null))
            ResponseExceptionHandler.handle(this@OrderConfirmActivity, it, false, {}, {}, {}, {})
        })
    }


    /**
     * Tag -1: creation failed. Tag 0: order created, go on to pay. Tag 1: paid, open the success
     * screen. Tags 2 and 3: payment did not finish, keep the order code and show the failure
     * dialog. Other tags are ignored.
     */
    @Subscribe
    public fun onEvent(event: OrderEvent) {
        when (event.tag) {
            -1 -> {
                Toast.makeText(this, "生成订单失败", Toast.LENGTH_SHORT).show()
            }
            0 -> {
                jedgeOrderSatus()
            }
            1 -> {
                // A finished payment leaves no order to carry into a retry.
                mOldOrderCode = ""
                EventBus.getDefault().post(VenuesEvent(1, null))
                val intent = Intent(this@OrderConfirmActivity, PaySuccCgActivity::class.java)
                // PayDatas.orderdata is set in jedgeOrderSatus, so a tag 1 event that arrives
                // before any order was created throws here.
                intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                intent.putExtra("type", 1)
                intent.putExtra("titleName", titleName!!)
                startActivity(intent)
                finish()

            }
            // The first unpaid order's code is kept across repeated failures; later failures don't
            // overwrite it.
            3, 2 -> {
                if (TextUtils.isEmpty(mOldOrderCode)) {
                    mOldOrderCode = orderData?.orderCode
                }
                showFailDialog()
            }
        }
    }

    /**
     * Only orderStatus "1" goes on to payment; palyType "1" picks WeChat and any other value picks
     * Alipay.
     */
    private fun jedgeOrderSatus() {

        // Stored in the shared PayDatas holder, which the success paths and the WeChat flow read
        // the order code from.
        PayDatas.orderdata = orderData
        when (orderData?.orderStatus) {
            "1" -> {
                if (palyType == "1") {
                    wechatPay()
                } else {
                    zfbPay()
                }
            }
            else -> {
                ToastUtil.showToast("订单创建失败,请稍后重试!");
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to handler under SDK_PAY_FLAG.
     */
    private fun zfbPay() {
        PayDatas.orderdata = orderData
        val orderInfo = orderData?.alipay?.payData
        if (!TextUtils.isEmpty(orderInfo)) {
            val payRunnable = Runnable {
                val alipay = PayTask(this@OrderConfirmActivity)
                val result = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                handler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        } else {
            // Reached when the order carries no Alipay payData, so nothing is started.
            ToastUtil.showToast("订单空")
        }
    }

    //支付宝支付结果的消息标识
    val SDK_PAY_FLAG = 1

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread and may touch views and start activities.
     */
    val handler: Handler = object : Handler() {
        @SuppressWarnings("unused")
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            when (msg?.what) {
                SDK_PAY_FLAG -> {
                    try {
                        // The cast is unchecked; a wrong payload type fails later inside PayResult
                        // or its use, and the catch below only prints the stack trace.
                        val payResult = PayResult(msg?.obj as Map<String, String>)
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        val resultInfo: String = payResult.result// 同步返回需要验证的信息
                        val resultStatus: String = payResult.resultStatus
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // A successful payment clears the pending order code, as the tag 1
                            // path does.
                            mOldOrderCode = ""
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            val intent = Intent(this@OrderConfirmActivity, PaySuccCgActivity::class.java)
                            intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                            intent.putExtra("type", 1)
                            intent.putExtra("titleName", titleName!!)
                            startActivity(intent)
                            this@OrderConfirmActivity.finish()
                        } else {
                            // Every non-success status keeps the order code so the next tap on pay
                            // sends it as oldOrderCode.
                            if (TextUtils.isEmpty(mOldOrderCode)) {
                                mOldOrderCode = orderData?.orderCode
                            }
                            when {
                                TextUtils.equals(resultStatus, "8000") -> {
                                    Toast.makeText(this@OrderConfirmActivity, "订单正在处理中", Toast.LENGTH_LONG).show()
                                }
                                TextUtils.equals(resultStatus, "4000") -> {
                                    Toast.makeText(this@OrderConfirmActivity, "订单支付失败", Toast.LENGTH_LONG).show()
                                }
                                TextUtils.equals(resultStatus, "6001") -> {
                                    Toast.makeText(this@OrderConfirmActivity, "订单取消", Toast.LENGTH_LONG).show()
                                }
                                TextUtils.equals(resultStatus, "6002") -> {
                                    Toast.makeText(this@OrderConfirmActivity, "网络连接出错", Toast.LENGTH_LONG).show()
                                }
                                else -> {
                                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                    Toast.makeText(this@OrderConfirmActivity, "未知错误", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        (e as java.lang.Throwable).printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Posted to handler so the request is built and sent on the UI thread.
     */
    private fun wechatPay() {
        handler?.post(Runnable {
            var pa: PayReq?
            PayDatas.orderdata = orderData
            // Only orderPay "1" goes through the WeChat app; any other value skips payment and
            // takes the success path straight away.
            if (orderData?.orderPay.equals("1")) {
                pa = PayReq()
                val pa2 = orderData?.payReq
                // The app ID comes from AppConfig; only the other fields come from the server's
                // payReq.
                pa.appId = AppConfig.WX_APPID//不从服务器那拿 写死时的appid
                pa.partnerId = pa2?.partnerid
                pa.prepayId = pa2?.prepayid
                pa.packageValue = pa2?.packageValue
                pa.nonceStr = pa2?.nonceStr
                pa.timeStamp = pa2?.timeStamp
                pa.sign = pa2?.sign
                // The built request is also kept in PayDatas beside the order.
                PayDatas.payreq = pa
                val api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(AppConfig.WX_APPID)//不从服务器那拿 写死时的appid

                // Without WeChat installed, only a toast shows and the order code stays unset.
                if (api.isWXAppInstalled()) {
                    api.sendReq(pa)
                } else {
                    Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Posts a tag 10 OrderEvent, which this activity's onEvent ignores, and a
                // VenuesEvent before opening the success screen.
                EventBus.getDefault().post(OrderEvent(10, 1));
                EventBus.getDefault().post(VenuesEvent(1, null))
                val intent = Intent(this@OrderConfirmActivity, PaySuccCgActivity::class.java)
                intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                intent.putExtra("type", 1)
                intent.putExtra("titleName", titleName!!)
                startActivity(intent)
                this@OrderConfirmActivity.finish()
            }


        })
    }


    /*
  *支付成功Dialog
  */
    fun showSuccessDialog() {
        // Each call makes a new Dialog and keeps it in playDialog so onDestroy can dismiss it; it
        // is shown only while the activity is not finishing.
        playDialog = Dialog(this, R.style.common_dialog)
        playDialog?.setContentView(R.layout.dialog_pay)
        if (!isFinishing && playDialog != null && !playDialog!!.isShowing) {
            playDialog?.show()
        }
    }

    /**
     * 支付失败
     */
    fun showFailDialog() {
        // The failure dialog is local to this call, so onDestroy does not dismiss it; it fills the
        // width with 80 px side padding and closes on its button.
        val aletDialog = Dialog(this, R.style.common_dialog)
        aletDialog.setContentView(R.layout.dialog_payfail)
        aletDialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val window = aletDialog.window
        window.decorView.setPadding(80, 0, 80, 0)
        aletDialog.show()

        val tx_know: TextView = aletDialog.findViewById(R.id.tv_close_dialogpayfail)
        tx_know.setOnClickListener {
            aletDialog.dismiss()
        }
    }


    /**
     * Dismisses the success dialog before the window goes away, so the dialog is not left attached
     * to a destroyed activity.
     */
    override fun onDestroy() {
        playDialog?.dismiss()
        super.onDestroy()
    }

}
