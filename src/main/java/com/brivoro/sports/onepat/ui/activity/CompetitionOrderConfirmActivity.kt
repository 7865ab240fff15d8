/*
 * Shows a competition sign-up order and takes the user through paying for it with WeChat ("1") or
 * Alipay ("2"). A pay tap calls sendToServer, which creates the order on the server and posts an
 * OrderEvent through EventBus. onEvent receives that event and calls jedgeOrderSatus, which opens
 * the chosen payment SDK. The Alipay result comes back on the main thread through handler. A
 * success opens PaySuccActivity, and a failure shows a toast or a dialog. The steps share
 * orderData, palyType and the global PayDatas.orderdata, so the server order must be set before
 * any payment step reads it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.data.OrderEvent
import com.brivoro.sports.onepat.data.PayDatas
import com.brivoro.sports.onepat.data.PayTypeEvent
import com.brivoro.sports.onepat.data.VenuesEvent
import com.brivoro.sports.onepat.entity.MPayReq
import com.brivoro.sports.onepat.entity.Order
import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.utils.PayResult
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_confirm_order_competition.*
import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CompetitionOrderConfirmActivity : BaseActivity(R.layout.activity_confirm_order_competition) {

    private var playDialog: Dialog? = null
    private var price = 0.0
    /**
     * -1 means no order id was passed in; sendToServer refuses to run while it stays -1.
     */
    private var orderId = -1L
    private var orderData: Order? = null
    private var orderInfo: CompetitionActivitySignInfoVO? = null
    /**
     * "0" means no method is chosen yet; the pay tap accepts only "1" or "2", so the user must tap
     * a payment row first.
     */
    private var palyType = "0"
    /**
     * Holds the failed order's code after a failed or cancelled payment, and is reset to "" after
     * a success.
     */
    private var mOldOrderCode: String? = "" // 记录上次订单编号

    companion object {
        const val ORDER_ID = "order_id"
        const val ORDER_INFO = "order_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("订单确认")
        // Falls back to -1 when the extra is missing or the intent is null.
        orderId = intent?.getLongExtra(ORDER_ID, -1) ?: -1
        orderInfo =
            intent?.getSerializableExtra(CompetitionOrderConfirmActivity.ORDER_INFO) as CompetitionActivitySignInfoVO?
        orderInfo?.let {
            // The price is kept in cents and divided by 100 for display, so a price of 1500 is
            // shown as formatMoney(15.0).
            price = it.price?.toDouble() ?: 0.0
            tv_actual_payment.text = formatMoney(price/100)
            tv_money_final.text = formatMoney(price/100)
            tv_confirmorder_title.text = it.activityName

            it.competitionPicture?.let { url ->
                GlideUtils.setImageByUrl(this@CompetitionOrderConfirmActivity, url, img_competition)
            }

            order_time.text = "比赛时间：${it.startDate}"
            // post defers the call until the view has been laid out, so the adaptive text is set
            // once the view has a size.
            order_address.post {
                order_address.setAdaptiveText("比赛地点：${orderInfo?.addrDetail}")
            }

            tv_cdf_confirmorder.text = it.groupName
            tv_btf_confirmorder.text = it.groupItemName

            // This listener is only attached when orderInfo was passed in; without it the pay
            // button does nothing.
            tv_pay.setOnClickListener {
                clickPayEndTime = System.currentTimeMillis()
                // Debounce: a tap runs only if more than 1000 ms passed since the previous tap.
                // The start time moves on every tap, so taps at 0, 500 and 1200 ms run only the
                // first (500 and 700 ms gaps).
                if (clickPayEndTime - clickPayStartTime > 1000) {
                    if (TextUtils.isEmpty(palyType)) {
                        ToastUtil.showToast("请选择支付方式")
                        return@setOnClickListener
                    }
                    // Rejects the default "0" and any value other than the two methods handled
                    // below.
                    if (palyType != "1" && palyType != "2") {
                        ToastUtil.showToast("请选择支付方式")
                        return@setOnClickListener
                    }
                    sendToServer()
                }
                clickPayStartTime = clickPayEndTime
            }
        }

        // The chosen method is kept only in palyType; the icons just mirror it.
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


    private var clickPayStartTime = 0L
    private var clickPayEndTime = 0L
    /**
     * 上传服务器
     */
    fun sendToServer() {
        if (orderId == -1L) {
            ToastUtil.showToast("订单不存在")
            return
        }
        // On success the order is stored and OrderEvent(0) is posted, so onEvent goes on to
        // payment. On error orderData is cleared, OrderEvent(-1) is posted, and the error is also
        // passed to ResponseExceptionHandler.
        request(
            OrderApi.createCompetitionOrder(orderId, palyType),
            success = {
                orderData = it
                //订单生成成功
                EventBus.getDefault().post(OrderEvent(0, null))
            },
            error = {
                (it as java.lang.Throwable).printStackTrace()
                orderData = null
                //生成订单失败
                EventBus.getDefault().post(OrderEvent(-1, null))
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * Publishes the order in PayDatas before paying, since later steps read the order code from
     * there. Only status "1" goes on to payment; any other status, including a null order, only
     * shows a toast.
     */
    private fun jedgeOrderSatus() {
        PayDatas.orderdata = orderData
        when (orderData?.orderStatus) {
            "1" -> {
                if (palyType == "1") {//微信支付
                    wechatPay()
                } else {//支付宝支付
                    zfbPay()
                }
            }
            else -> {
                ToastUtil.showToast("订单创建失败,请稍后重试!")
            }
        }
    }

    /**
     * eventbus通知消息
     */
    @Subscribe
    fun onEvent(event: OrderEvent) {
        // -1 means creation failed and 0 means the order was created. 1 means payment succeeded,
        // so the home data is refreshed and PaySuccActivity opens. 2 and 3 mean payment failed, so
        // the order code is recorded and the failure dialog is shown.
        when (event.tag) {
            -1 -> {
                Toast.makeText(this, "生成订单失败", Toast.LENGTH_SHORT).show()
            }
            0 -> {
                //拉起支付
                jedgeOrderSatus()
            }
            1 -> {
                EventBus.getDefault().post(VenuesEvent(1, null))
                mOldOrderCode = ""
                if (orderInfo != null) {
                    val intent = Intent(this, PaySuccActivity::class.java)
                    intent.putExtra("orderInfo", orderInfo)
                    // Takes the order code from PayDatas.orderdata, which jedgeOrderSatus sets
                    // before any payment starts.
                    intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                    startActivity(intent)
                    finish()
                }
            }
            2, 3 -> {
                mOldOrderCode = orderData?.orderCode
                showFailDialog()
            }
        }
    }

    /**支付宝支付 */
    val SDK_PAY_FLAG = 1
    private fun zfbPay() {
        PayDatas.orderdata = orderData
        when {
            orderData?.alipay != null -> {
                if (!TextUtils.isEmpty(orderData?.alipay?.payData)) {
                    val orderInfo: String? = orderData?.alipay?.payData
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its result map is sent to the main-thread handler, which does the UI work.
                    val payRunnable = Runnable {
                        val alipay = PayTask(this)
                        val result = alipay.payV2(orderInfo, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        handler.sendMessage(msg)
                    }
                    val payThread = Thread(payRunnable)
                    payThread.start()

                } else {
                    ToastUtil.showToast("订单空")
                }
            }
            else -> {
                ToastUtil.showToast("订单空")
            }
        }
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that builds this activity, the
     * main thread, so handleMessage can touch views.
     */
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == SDK_PAY_FLAG) {
                try {
                    // PayResult reads the SDK's result map; only its resultStatus decides the
                    // branch below.
                    val result = msg.obj as Map<String?, String?>
                    val payResult = PayResult(result)
                    /*对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    val resultInfo: String = payResult.result;// 同步返回需要验证的信息
                    val resultStatus: String = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //通知首页数据
                        EventBus.getDefault().post(VenuesEvent(1, null))
                        mOldOrderCode = ""
                        if (orderInfo != null) {
                            val intent = Intent(this@CompetitionOrderConfirmActivity, PaySuccActivity::class.java)
                            intent.putExtra("orderInfo", orderInfo)
                            intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        // Every status other than 9000 records the order code; each known status
                        // then gets its own toast.
                        mOldOrderCode = orderData?.orderCode
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast( "订单正在处理中")
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.showToast("订单支付失败")
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast("订单取消")
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.showToast("网络连接出错")
                        } else {// 其他值就可以判断为支付失败
                            ToastUtil.showToast( "未知错误")
                        }
                    }
                } catch (e: Throwable) {
                    (e as java.lang.Throwable).printStackTrace()
                }
            }
        }
    }

    /**
     * Runs through handler.post, so the WeChat request is built on the main thread. orderPay "1"
     * means the server expects a WeChat payment. Any other value skips WeChat and goes straight to
     * the success page.
     */
    private fun wechatPay() {
        handler.post {
            PayDatas.orderdata = orderData
            if (orderData?.orderPay.equals("1")) {
                val request = PayReq()
                val payReq: MPayReq? = orderData?.payReq
                // The app id comes from AppConfig; every other field is copied from the server's
                // payReq, and null fields stay null.
                request.appId = AppConfig.WX_APPID
                request.partnerId = payReq?.partnerid
                request.prepayId = payReq?.prepayid
                request.packageValue = payReq?.packageValue
                request.nonceStr = payReq?.nonceStr
                request.timeStamp = payReq?.timeStamp
                request.sign = payReq?.sign
                PayDatas.payreq = request
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                val msgApi = WXAPIFactory.createWXAPI(this, null)
                msgApi.registerApp(AppConfig.WX_APPID)
                if (msgApi.isWXAppInstalled) {
                    // Sends VenuesEvent(11) with the order code before sendReq, so listeners know
                    // which order the WeChat payment belongs to.
                    EventBus.getDefault().post(VenuesEvent(11, PayDatas.orderdata!!.orderCode))
                    //记录点击得是哪个详情页
                    EventBus.getDefault().post(PayTypeEvent(10, orderInfo))
                    msgApi.sendReq(request)
                } else {
                    Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (orderInfo != null) {
                    //通知首页数据
                    EventBus.getDefault().post(VenuesEvent(1, null))
                    val intent = Intent(this, PaySuccActivity::class.java)
                    intent.putExtra("orderInfo", orderInfo as Serializable)
                    intent.putExtra("ordernum", PayDatas.orderdata!!.orderCode)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /*********************支付成功****************/
    fun showSuccessDialog() {
        // Builds a new dialog on each call and keeps it in playDialog, so onDestroy can dismiss
        // it. It is shown only if the activity is not finishing and the dialog is not already
        // showing.
        playDialog = Dialog(this, R.style.common_dialog)
        playDialog?.setContentView(R.layout.dialog_pay)
        if (!this.isFinishing) {
            if (playDialog != null) {
                if (!playDialog!!.isShowing) {
                    playDialog?.show()
                }
            }
        }
    }
    /*********************支付失败****************/
    fun showFailDialog() {
        // Full width with 80 px of side padding. The dialog is local, so only its close button
        // dismisses it.
        val dialog = Dialog(this, R.style.common_dialog)
        dialog.setContentView(R.layout.dialog_payfail)
        dialog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window.decorView.setPadding(80, 0, 80, 0)
        dialog.show()
        val tx_know = dialog.findViewById<TextView>(R.id.tv_close_dialogpayfail)
        tx_know.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Dismisses the success dialog before the activity's window goes away, so the dialog is
        // not left attached to a destroyed activity.
        playDialog?.dismiss()
        super.onDestroy()
    }
}
