/*
 * Shows a purchase-success screen for one order, using the order number, title and type passed in
 * the launching intent. When a title is present, it fetches the order details through OrderApi. On
 * success the response is stored in orderList and its rows are copied into detailList, the list
 * the adapter shares. showData then fills the verification code, QR image and hint, and attaches
 * the adapter. The back key and toolbar navigation always, and the back button when a title is
 * present, open MainActivity with jumpCompetitionMain set and finish this screen.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.OrderDetailList
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.utils.ZXingUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.zxingEncode.DuQRCodeEncoder

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil

class PaySuccCgActivity:BaseActivity(R.layout.activity_pay_cg_succ) {

    /**
     * Set by a successful orderDetail response and reset to null on failure; showData reads it.
     */
    private var orderList: OrderList? = null
    /**
     * Copied from the "type" extra, defaulting to 0; getOrderDetail sends a request only for 0, 1
     * or 2.
     */
    private var type = 0
    /**
     * The same list instance is handed to OrderAdapter, so refilling it in place plus
     * notifyDataSetChanged updates the rows.
     */
    private val detailList = mutableListOf<OrderDetailList>()
    private lateinit var adapter:OrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null here, which getOrderDetail rejects with a toast, as it does
        // an empty string.
        val orderNum = if (intent != null) intent.getStringExtra("ordernum") else ""
        val titleName = if (intent != null) intent.getStringExtra("titleName") else ""
        type = intent.getIntExtra("type", 0)

        setTitleNew("购买成功")
        val layoutManager = LinearLayoutManager(this@PaySuccCgActivity)
        val recycler_order = findViewById<RecyclerView>(R.id.recycler_order)
        recycler_order.layoutManager = layoutManager
        adapter = OrderAdapter(detailList)

        // With no title, no detail request is made and these three buttons keep no listeners, so
        // only the toolbar and back key act.
        if (!TextUtils.isEmpty(titleName)) {
            getOrderDetail(orderNum)
            findViewById<TextView>(R.id.tv_venuename_confirmorder).text = titleName
            findViewById<TextView>(R.id.tv_back).setOnClickListener {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("jumpCompetitionMain", true)
                startActivity(intent)
                finish()
            }
            findViewById<TextView>(R.id.tv_share)
                .setOnClickListener { ToastUtil.showToast("分享") }
            // Opens OrderActivity for the same order number with type 0, then finishes this
            // screen.
            findViewById<TextView>(R.id.tv_look_info).setOnClickListener {
                val intent = Intent(this, OrderActivity::class.java)
                intent.putExtra("jumpCompetitionMain", true)
                intent.putExtra("ordernum", orderNum)
                intent.putExtra("type", 0)
                intent.putExtra("jumpMain", true)
                startActivity(intent)
                finish()
            }
        }
        // The safe call skips wiring when the layout has no view with this id.
        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener {
            val intentm = Intent(this, MainActivity::class.java)
            intentm.putExtra("jumpCompetitionMain", true)
            startActivity(intentm)
            finish()
        }
    }

    /**
     * A back press is turned into navigation to MainActivity plus finish; every other key goes to
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent1 = Intent(this@PaySuccCgActivity, MainActivity::class.java)
            intent1.putExtra("jumpCompetitionMain", true)
            startActivity(intent1)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 获取订单详情
     */
    private fun getOrderDetail(orderNum: String?) {
        // Stops before any request when there is no order number.
        if (orderNum == null || orderNum.isEmpty()) {
            Toast.makeText(this@PaySuccCgActivity, "订单号为空", Toast.LENGTH_SHORT).show()
            return
        }
        // Any other type value leaves the screen without a request and without a list.
        if (type == 0||type==1||type==2){
            OrderApi.orderDetail(orderNum).request({
                orderList = it
                // Clearing first keeps repeated responses from stacking rows.
                detailList.clear()
                detailList.addAll(it.detailList!!)
                showData()
            }, {
                orderList = null
                Toast.makeText(this@PaySuccCgActivity, "查询订单失败", Toast.LENGTH_SHORT).show()
                // After the toast, the failure goes to ResponseExceptionHandler with empty
                // callbacks.
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            })
        }
    }

    private fun showData() {
        // Status "2" and status "3" both end with the code text, QR image and hint visible. Any
        // other status leaves those views as the layout set them.
        val orderStatus: String? = orderList?.orderStatus

        if (orderStatus == "2") {
            findViewById<TextView>(R.id.tv_verificationCode_order).text = orderList!!.verificationCode
            findViewById<TextView>(R.id.tv_verificationCode_order).visibility = (View.VISIBLE)
            findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE
            val zxing: String? = orderList?.verificationCode
            findViewById<ImageView>(R.id.imgZxing).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE

            // The QR image encodes the verification code, sized by ZXingUtils.getdip2px(this,
            // 110f).
            val bitmapNew: Bitmap = DuQRCodeEncoder.syncEncodeQRCode(orderList!!.verificationCode,
                ZXingUtils.getdip2px(this, 110f))
            findViewById<ImageView>(R.id.imgZxing).setImageBitmap(bitmapNew)

        } else if (orderStatus == "3") {
            findViewById<TextView>(R.id.tv_verificationCode_order).visibility = View.GONE
            findViewById<ImageView>(R.id.imgZxing).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
            val verificationCode = orderList!!.verificationCode
            findViewById<TextView>(R.id.tv_verificationCode_order).text = verificationCode
            findViewById<TextView>(R.id.tv_verificationCode_order).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgZxing).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE

            val bitmapNew: Bitmap =
                DuQRCodeEncoder.syncEncodeQRCode(orderList!!.verificationCode, ZXingUtils.getdip2px(this, 110f))
            findViewById<ImageView>(R.id.imgZxing).setImageBitmap(bitmapNew)
        }
        // The adapter is attached only here, so the list stays empty until the first successful
        // load.
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_order)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    private inner class OrderAdapter(data: List<OrderDetailList>) :
        BaseQuickAdapter<OrderDetailList, BaseViewHolder>(R.layout.item_order_list, data) {
        /**
         * Builds one row label and one line of text per detail item from its time strings, price
         * and plan type.
         */
        override fun convert(helper: BaseViewHolder?, item: OrderDetailList?) {
            val startTime = item?.startTime
            val endTime = item?.endTime

            //日期
            val month = startTime?.substring(5, 7)
            // Fixed positions assume "yyyy-MM-dd HH:mm:ss": characters 5–7 give MM and 8–10 give
            // dd, producing "MM月dd日". A shorter string throws StringIndexOutOfBoundsException.
            val day = startTime?.substring(8, 10)
            val date = "${month}月${day}日"

            //时间段
            val startClock = startTime?.substring(11, 16)
            // Characters 11–16 give "HH:mm", so the time range reads "HH:mm-HH:mm".
            val endClock = endTime?.substring(11, 16)
            val duringTime = "${startClock}-${endClock}"

            //场馆名字
            val placename = item?.placeName

            //金额
            val price = formatMoney(item?.sellPrice!!.toDouble() / 100)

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
                else -> {
                }
            }
            // The red font span built from info therefore holds no text.
            val info = ""

            val tv_info_orderlist_mp = helper?.getView<TextView>(R.id.tv_info_orderlist_mp)

            var Str = ""
            // planType "1" shows date, time range and price, and labels the row with the place
            // name plus "半场" when placeType is "2", otherwise "全场".
            if ((item.planType == "1")) {
                tv_info_orderlist_mp?.visibility = View.VISIBLE
                // The SDK check chooses the two-argument Html.fromHtml overload from API 24 and
                // the one-argument form below it.
                Str = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) date + "    " + duringTime + "    " + price + " " + Html.fromHtml(
                    "<font color='#E30F1D'>$info</font>",
                    Html.FROM_HTML_MODE_COMPACT
                ) else date + "    " + duringTime + "    " + price + " " + Html.fromHtml("<font color='#E30F1D'>$info</font>"))
                tv_info_orderlist_mp?.text = placename+if (item.placeType == "2")  "半场" else "全场"
            } else if ((item.planType == "2")) {
                tv_info_orderlist_mp?.visibility = View.VISIBLE
                tv_info_orderlist_mp?.text = placename
                Str = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) date + "    " + duringTime + "    " + price + "    " + item.ticketCount + "张" + Html.fromHtml(
                    "<font color='#E30F1D'>$info</font>",
                    Html.FROM_HTML_MODE_COMPACT
                ) else date + "    " + duringTime + "    " + price + "    " + item.ticketCount + "张" + Html.fromHtml("<font color='#E30F1D'>$info</font>"))

            }

            // For any other planType, Str stays empty and the label view keeps whatever it last
            // showed.
            helper?.setText(R.id.tv_info_orderlist_item, Str)
        }


    }
}
