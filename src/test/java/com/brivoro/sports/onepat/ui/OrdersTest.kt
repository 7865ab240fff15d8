/*
 * Runs the order and payment screens under Robolectric, signed in as the seeded user before every
 * test, and checks what each screen shows and which screen it starts next. Screens are opened with
 * open, and the intent a screen starts is read and asserted with next or launched with follow, so
 * extras arrive exactly as the app wrote them. List tests reach the pages of the order screen's
 * ViewPager through page, then wait for loads, bound rows and load-mores with row and loadMore.
 * Extra orders come from paidOrders, which books free seats through SportsVenuesApi and pays them
 * through the test backend; the payment tests end in WXPayEntryActivity.
 */
package com.brivoro.sports.onepat.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.TestAppApplication
import com.brivoro.sports.onepat.data.OrderEvent
import com.brivoro.sports.onepat.entity.H5Bean
import com.brivoro.sports.onepat.entity.H5OrderDetail
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.entity.OrderRefund
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO
import com.brivoro.sports.onepat.jsbridge.BridgeWebView
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionOrderActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionOrderConfirmActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.OrderActivity
import com.brivoro.sports.onepat.ui.activity.OrderAllActivity
import com.brivoro.sports.onepat.ui.activity.OrderConfirmActivity
import com.brivoro.sports.onepat.ui.activity.PaySuccActivity
import com.brivoro.sports.onepat.ui.activity.PaySuccCgActivity
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.ui.fragment.MineFragment
import com.brivoro.sports.onepat.ui.fragment.RefundListFragment
import com.brivoro.sports.onepat.utils.ZXingUtils
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.whileServerDown
import com.brivoro.sports.onepat.wxapi.WXPayEntryActivity
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import lib.comm.base.BaseListFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Orders and payment (jobs 28-36) against the back-end stand-in, signed in as the seeded user, whose
 * orders are BR10001 (venue, to use), BR10002 (venue, done), BR10003 (venue, cancelled and refunded) and
 * BR10004 (competition, to take part).
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    /**
     * Application context that every intent built here is addressed from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use reads TestAppApplication.backend as it is
     * at that moment.
     */
    private val backend get() = TestAppApplication.backend

    @Before
    fun login() {
        // Every test starts signed in, so the order APIs and screens answer for the seeded user's
        // orders.
        loginSeedUser()
    }

    /**
     * Builds the intent, runs more on it first and adds extras after, so an extra given in extras
     * replaces one of the same key set in more; e.g. "type" to 1 goes in as an Int for
     * getIntExtra, while "canRefundStatus" to "1" stays a String.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>, more: Intent.() -> Unit = {}): T {
        val intent = Intent(app, cls).apply(more)
        // Int values keep their type; any other value is stored as its toString, so a Boolean or
        // Long passed here arrives as a String.
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return start(cls, intent)
    }

    /** The intent of the screen from opened next, which must be cls. */
    private fun next(from: Activity, cls: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Asserts the class of the screen that from started next and launches exactly that intent, so
     * the new screen sees the extras as from set them.
     */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T = start(cls, next(from, cls))

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Null when no toast has been shown yet; each later toast replaces the text read here.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The list page of tab [tab], once its first load is in. */
    private fun <T> page(orders: OrderAllActivity, tab: Int): BaseListFragment<T> {
        // The page is cast unchecked to BaseListFragment<T>, so a wrong T for the tab fails only
        // when its mData elements are used, e.g. orderCode read from a RefundList page.
        @Suppress("UNCHECKED_CAST")
        val page = (orders.findViewById<ViewPager>(R.id.viewpager).adapter as FragmentPagerAdapter).getItem(tab) as BaseListFragment<T>
        // A page counts as loaded once it is resumed and holds data, so this wait never ends for a
        // tab whose first load is empty.
        waitUntil { page.isResumed && page.mData.isNotEmpty() }
        return page
    }

    /** The bound row of a list page at position, scrolled into view. */
    private fun row(page: BaseListFragment<*>, position: Int): View {
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_content)
        list.scrollToPosition(position)
        var row: View? = null
        // The holder stays null until the scroll has been laid out and the row bound; also stores
        // its view in row as part of the check.
        waitUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.also { row = it } != null }
        return row!!
    }

    private fun loadMore(page: BaseListFragment<*>, size: Int) {
        // Triggers the refresh layout's load more and waits for the exact total rather than for
        // the load to end, so size is the list's length after the new page, e.g. 20.
        page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitUntil { page.mData.size == size }
    }

    /** n paid venue orders of free badminton seats at venue 101 from tomorrow, as the pay page leaves them. */
    private fun paidOrders(n: Int): List<String> {
        // Starts at today; the first add moves it to tomorrow before any plan list is read, so no
        // order is booked for today.
        val day = Calendar.getInstance()
        val codes = ArrayList<String>()
        // Each pass looks one more day ahead, until n codes are collected.
        while (codes.size < n) {
            day.add(Calendar.DATE, 1)
            // Asks for the plan list of venue 101 with the same arguments each day; only the date
            // changes.
            for (seat in SportsVenuesApi.getSportsPlanList(101, 3, "1", "", day.time).blockingFirst()) {
                // A seat is booked only with planStatus "2"; continue rather than break, so once n
                // codes are in, the rest of that day's seats are skipped and the while test ends
                // the loop.
                if (codes.size == n || seat.planStatus != "2") continue
                // Caches a one-seat order on the server and gets back its key; payOrder on that
                // key pays it and returns the new order code.
                val key = SportsVenuesApi.cacheOrderParameters(H5Bean(stadiumId = 101,
                    orderDetail = listOf(H5OrderDetail(planDetailId = seat.planId, planType = "1")))).blockingFirst()
                codes += backend.payOrder(key.toString())
            }
        }
        return codes
    }

    private fun seats(): ArrayList<VenuesSeat> {
        // Five days ahead, the first two plan entries of venue 101 whatever their status, copied
        // into an ArrayList since putParcelableArrayList takes only that type.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 5) }.time
        return ArrayList(SportsVenuesApi.getSportsPlanList(101, 3, "1", "", day).blockingFirst().take(2))
    }

    @Test
    fun job28_webPayReturnOpensTheSuccessScreens() {
        // A new browser for each case, since a jump to a success screen finishes the browser it
        // came from.
        fun browser() = open(BrowserActivity::class.java, BrowserActivity.LOAD_URL to "https://h5.sports.example/page/pay/android.html?jumpType=1")
        // Calls the commonJump bridge handler with the JSON a paid H5 page sends, without a
        // callback.
        fun jump(b: BrowserActivity, json: String) = b.findViewById<BridgeWebView>(R.id.mWebView).dispatch("commonJump", json, null)

        var b = browser()
        // jumpMain 1 with jumpType 1 is the venue case: it must open PaySuccCgActivity and finish
        // the browser.
        jump(b, """{"jumpMain":"1","jumpType":"1","orderCode":"BR10001","activityName":"天府全民健身中心"}""")
        // Read directly because the type extra is an Int and is checked together with the two
        // Strings.
        val venue = shadowOf(b).nextStartedActivity
        assertEquals(PaySuccCgActivity::class.java.name, venue.component!!.className)
        assertEquals(listOf("BR10001", 1, "天府全民健身中心"),
            listOf(venue.getStringExtra("ordernum"), venue.getIntExtra("type", 0), venue.getStringExtra("titleName")))
        assertTrue(b.isFinishing)

        b = browser()
        // jumpType 2 is the competition case, which opens PaySuccActivity titled with
        // activityName.
        jump(b, """{"jumpMain":"1","jumpType":"2","orderCode":"BR10004","activityName":"成都市羽毛球公开赛"}""")
        assertEquals("成都市羽毛球公开赛", text(follow(b, PaySuccActivity::class.java), R.id.tv_title))

        b = browser()
        // jumpMain 0 only closes the browser and starts nothing.
        jump(b, """{"jumpMain":"0","orderCode":"BR10001"}""")
        assertTrue(b.isFinishing)
        assertEquals(null, shadowOf(b).nextStartedActivity)

        b = browser()
        val web = b.findViewById<BridgeWebView>(R.id.mWebView)
        // true means the WebView does not load the weixin link itself; the screen hands it to the
        // system as ACTION_VIEW instead.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(b).nextStartedActivity.action)
    }

    @Test
    fun job29_successScreensShowCodeQrRowsAndLinks() {
        // The order's verification code is fetched from the API first, so the screen can be waited
        // on until it shows that same code.
        val order = OrderApi.orderDetail("BR10001").blockingFirst()
        val succ = open(PaySuccCgActivity::class.java, "ordernum" to "BR10001", "type" to 1, "titleName" to "天府全民健身中心")
        waitUntil { text(succ, R.id.tv_verificationCode_order) == order.verificationCode }
        val qr = (succ.findViewById<ImageView>(R.id.imgZxing).drawable as BitmapDrawable).bitmap
        // The QR bitmap is drawn at 110 dp, converted for the screen density by
        // ZXingUtils.getdip2px.
        assertEquals(ZXingUtils.getdip2px(succ, 110f), qr.width)
        // Two rows, one for each seat of BR10001.
        assertEquals(2, succ.findViewById<RecyclerView>(R.id.recycler_order).adapter!!.itemCount)
        succ.findViewById<View>(R.id.tv_look_info).performClick()
        val detail = next(succ, OrderActivity::class.java)
        assertEquals("BR10001", detail.getStringExtra("ordernum"))
        assertTrue(detail.getBooleanExtra("jumpMain", false))
        succ.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(next(succ, MainActivity::class.java).getBooleanExtra("jumpCompetitionMain", false))

        // The order info is parsed from JSON holding only activityName, every other field left at
        // its default.
        val sign = open(PaySuccActivity::class.java, "ordernum" to "BR10004") {
            putExtra("orderInfo", Gson().fromJson("""{"activityName":"成都市羽毛球公开赛"}""",
                CompetitionActivitySignInfoVO::class.java))
        }
        sign.findViewById<View>(R.id.tv_look_info).performClick()
        assertEquals("BR10004", next(sign, CompetitionOrderActivity::class.java).getStringExtra("ordernum"))
        sign.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(next(sign, MainActivity::class.java).getBooleanExtra("jumpCompetition", false))
        // without the order info it opens all the same, without the info block's links
        val bare = open(PaySuccActivity::class.java, "ordernum" to "BR10004")
        // Without the order info no click listener is set on the detail link.
        assertTrue(!bare.findViewById<View>(R.id.tv_look_info).hasOnClickListeners())
    }

    @Test
    fun job30_ordersByStatusWithTheirOwnDetailRows() {
        val orders = open(OrderAllActivity::class.java, "intent_order_type" to 0)
        // Tab 0 lists every order, highest code first.
        val all = page<OrderList>(orders, 0)
        assertEquals(listOf("BR10004", "BR10003", "BR10002", "BR10001"), all.mData.map { it.orderCode })
        // Tabs 1, 2 and 4 hold the to-use, done and cancelled orders; tab 3 is the refund list,
        // read as RefundList in other tests.
        assertEquals(listOf("BR10004", "BR10001"), page<OrderList>(orders, 1).mData.map { it.orderCode })
        assertEquals(listOf("BR10002"), page<OrderList>(orders, 2).mData.map { it.orderCode })
        assertEquals(listOf("BR10003"), page<OrderList>(orders, 4).mData.map { it.orderCode })
        // each venue row lists its own details: two seats for BR10001, one for BR10002
        val details = { p: Int -> row(all, p).findViewById<RecyclerView>(R.id.mVeuvenRecycler).adapter!!.itemCount }
        // Positions 1 to 3 are BR10003, BR10002 and BR10001; position 0, the competition order, is
        // left out.
        assertEquals(listOf(1, 1, 2), listOf(details(1), details(2), details(3)))
        // a refresh picks up a new order
        val code = paidOrders(1)[0]
        all.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        waitUntil { all.mData.firstOrNull()?.orderCode == code }
    }

    @Test
    fun job31_venueOrderDetail() {
        // type 1 is the value the to-use detail is opened with; the status text appearing is the
        // sign the detail has loaded.
        val detail = open(OrderActivity::class.java, "ordernum" to "BR10001", "type" to 1)
        waitUntil { text(detail, R.id.tv_status_order) == "待使用" }
        assertEquals("天府全民健身中心", text(detail, R.id.tv_stadiumname_order))
        assertEquals("订单号：BR10001", text(detail, R.id.tv_ordernum_order))
        assertEquals("¥120.00", text(detail, R.id.tv_actual_payment_order))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.imgZxing).visibility)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.recycler_order).adapter!!.itemCount)
        detail.findViewById<View>(R.id.jump_detail).performClick()
        // The venue link carries the order's venue id, 101, as intent_venues_id.
        assertEquals(101, next(detail, VenuesActivity::class.java).getIntExtra("intent_venues_id", 0))
    }

    @Test
    fun job32_refundAVenueOrderFromTheDetailAndTheList() {
        val detail = open(OrderActivity::class.java, "ordernum" to "BR10001", "type" to 1)
        waitUntil { text(detail, R.id.tv_status_order) == "待使用" }
        // The refund button asks for confirmation in a dialog; only btn_sure sends the request.
        detail.findViewById<View>(R.id.stv_requestrefund_order).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        // Once refunded, the same screen reloads and shows the cancelled status.
        waitUntil { text(detail, R.id.tv_status_order) == "已取消" }
        assertTrue(toast()!!.startsWith("申请退款成功"))

        // The seed's one to-use venue order was refunded above, so a newly paid one is made for
        // the list part.
        val code = paidOrders(1)[0]
        val orders = open(OrderAllActivity::class.java, "intent_order_type" to 1)
        val toUse = page<OrderList>(orders, 1)
        val refunds = page<RefundList>(orders, 3)
        // Found by code, since where the new order lands in the to-use list depends on its code.
        val at = toUse.mData.indexOfFirst { it.orderCode == code }
        row(toUse, at).findViewById<View>(R.id.stv_detail_cancle_order).performClick()
        // The list asks through an AlertDialog, unlike the detail's own dialog, so its positive
        // button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The refunded row leaves the to-use tab without a manual refresh.
        waitUntil { toUse.mData.none { it.orderCode == code } }
        assertTrue(toast()!!.startsWith("申请退款成功"))
        // the refund tab of the same screen lists it once it shows
        orders.findViewById<ViewPager>(R.id.viewpager).currentItem = 3
        waitUntil { refunds.mData.any { it.orderCode == code } }
    }

    @Test
    fun refundStatusMessages() {
        val detail = open(OrderActivity::class.java, "ordernum" to "BR10002", "type" to 2)
        // Statuses 1 to 6 are posted in order as event 8 and the toast is read right after each
        // post, so message k belongs to refundStatus "k".
        val shown = (1..6).map { EventBus.getDefault().post(OrderEvent(8, OrderRefund(refundStatus = "$it"))); toast() }
        assertEquals(listOf("退款失败，场馆不允许退款", "退款失败，订单不是待使用状态", "已经申请过退款了不能重复申请",
            "订单明细不满足退款条件 存在非待使用或者超过退款时间的信息所有明细都需要在2小时前才能退款",
            "申请退款成功,\n款项会1-3个工作日\n返回到您的账户", "超过退款时间"), shown)
        // the server's answers for orders that may not be refunded
        assertEquals(listOf("2", "3", "1"), listOf("BR10002", "BR10003", "BR10004").map { OrderApi.refund(it).blockingFirst().refundStatus })
        // None of the six answers closes the detail screen.
        assertTrue(!detail.isFinishing)
    }

    @Test
    fun whichOrdersOfferRefundOrDelete() {
        val all = page<OrderList>(open(OrderAllActivity::class.java, "intent_order_type" to 0), 0)
        // For each row, whether the refund and the delete buttons are visible, in that order.
        val offers = all.mData.indices.map { p ->
            val r = row(all, p)
            listOf(R.id.stv_detail_cancle_order, R.id.stv_delete_order).map { r.findViewById<View>(it).visibility == View.VISIBLE }
        }
        // BR10004 competition to take part: neither; BR10003 cancelled, BR10002 done: delete; BR10001 to use: refund
        assertEquals(listOf(listOf(false, false), listOf(false, true), listOf(false, true), listOf(true, false)), offers)
        // The server also refuses to delete a to-use order, with this message.
        assertEquals("该订单不能删除", OrderApi.delete("BR10001").blockingFirst().msg)
    }

    @Test
    fun job33_deleteAnOrderFromTheDetailAndTheList() {
        val detail = open(OrderActivity::class.java, "ordernum" to "BR10002", "type" to 2)
        // The done status text shows the detail has loaded before delete is tapped.
        waitUntil { text(detail, R.id.tv_status_order) == "已完成" }
        detail.findViewById<View>(R.id.stv_delete_order).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        // A deleted order's detail closes itself.
        waitUntil { detail.isFinishing }

        // Opened on tab 4, the cancelled tab, whose only row is BR10003.
        val cancelled = page<OrderList>(open(OrderAllActivity::class.java, "intent_order_type" to 4), 4)
        row(cancelled, 0).findViewById<View>(R.id.stv_delete_order).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { cancelled.mData.isEmpty() }
        // Deleting a done and a cancelled order leaves the to-use list, status "1" page 1, as it
        // was.
        assertEquals(listOf("BR10004", "BR10001"), OrderApi.orderList("1", 1).blockingFirst().map { it.orderCode })
    }

    @Test
    fun job34_competitionOrderDetail() {
        val toUse = page<OrderList>(open(OrderAllActivity::class.java, "intent_order_type" to 1), 1)
        // Row 0 of the to-use tab is BR10004, the competition order, so its tap opens
        // CompetitionOrderActivity.
        row(toUse, 0).performClick()
        // The row belongs to the pager's fragment, so the started intent is read from its host,
        // the order screen.
        val detail = follow(toUse.requireActivity(), CompetitionOrderActivity::class.java)
        waitUntil { text(detail, R.id.tv_stadiumname_order) == "成都市羽毛球公开赛" }
        assertEquals(listOf("待参加", "成人组", "男子单打", "李雷", "¥80.00"),
            listOf(R.id.tv_status_order, R.id.tv_order_zb, R.id.tv_order_xm, R.id.tv_order_ydy, R.id.tv_order_price).map { text(detail, it) })
        assertTrue(detail.findViewById<RecyclerView>(R.id.recycler_order).adapter != null)
        // opened from the cancelled tab (type 5) it loads as well
        val fromCancelled = open(CompetitionOrderActivity::class.java, "ordernum" to "BR10004", "type" to 5)
        waitUntil { text(fromCancelled, R.id.tv_ordernum_order) == "订单号：BR10004" }
    }

    @Test
    fun job35_myRefundsAndARefundsDetail() {
        // the "me" page's refund shortcut opens the refund tab of My orders
        val main = open(MainActivity::class.java)
        // The refund shortcut lives on the mine tab, so the main pager is moved there first.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = MainActivity.TAB_MINE
        main.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById<View>(R.id.ll_refund).performClick()
        // The shortcut opens the order screen straight on tab 3.
        val orders = follow(main, OrderAllActivity::class.java)
        assertEquals(3, orders.findViewById<ViewPager>(R.id.viewpager).currentItem)
        val refunds = page<RefundList>(orders, 3)
        assertTrue(refunds is RefundListFragment)
        assertEquals("退款完成", row(refunds, 0).findViewById<TextView>(R.id.tv_status).text.toString())
        row(refunds, 0).performClick()
        val detail = follow(orders, OrderActivity::class.java)
        // A refund row opens OrderActivity with type 3.
        assertEquals(3, detail.intent.getIntExtra("type", 0))
        waitUntil { text(detail, R.id.tv_status_order) == "已退款成功" }
        assertEquals("天府全民健身中心", text(detail, R.id.tv_stadiumname_order))
        assertEquals("¥200.00", text(detail, R.id.tv_actual_refund_order))
        // The refund time shown is the one in the refund row's data.
        assertEquals("退款时间：" + refunds.mData[0].refundTime, text(detail, R.id.tv_refundtime_order))
    }

    @Test
    fun loadMoreAppendsTheNextPageAndItsRowsOpenTheirOwnOrders() {
        // Sixteen new orders, each refunded at once: tab 0 then holds 20 orders and the refund
        // list 17, the new ones plus BR10003.
        paidOrders(16).forEach { OrderApi.refund(it).blockingFirst() }
        val orders = open(OrderAllActivity::class.java, "intent_order_type" to 3)
        // Page 0 is read although the screen was opened with type 3.
        val all = page<OrderList>(orders, 0)
        // A load more the server fails takes its page back, so the next one brings that page.
        val layout = all.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // While the server is down the load more fails; state None marks that the failed attempt
        // has ended.
        whileServerDown {
            layout.autoLoadMore()
            waitUntil { layout.state == RefreshState.None }
        }
        // The following load more asks again for the page that failed, so the list reaches all 20
        // orders.
        loadMore(all, 20)
        // Row 19 is the last, and with the highest code first the last is the oldest order,
        // BR10001.
        row(all, 19).performClick()
        assertEquals("BR10001", next(orders, OrderActivity::class.java).getStringExtra("ordernum"))
        val refunds = page<RefundList>(orders, 3)
        // Same for the refund tab: 17 rows, with the oldest, BR10003, last.
        loadMore(refunds, 17)
        row(refunds, 16).performClick()
        assertEquals("BR10003", next(orders, OrderActivity::class.java).getStringExtra("ordernum"))
    }

    /**
     * canRefundStatus and refundDay go in as Strings; the venue data travels in a Bundle under
     * datas, with type 0, the venue name and the two plan entries from seats.
     */
    private fun confirmVenueOrder(): OrderConfirmActivity = open(OrderConfirmActivity::class.java, "canRefundStatus" to "1", "refundDay" to "1") {
        putExtra("datas", Bundle().apply { putInt("type", 0); putString("name", "天府全民健身中心"); putParcelableArrayList("data", seats()) })
    }

    /** Pays with WeChat: the stand-in answers through WXPayEntryActivity. */
    private fun payWithWechat(confirm: Activity): WXPayEntryActivity {
        // Chooses WeChat before the pay tap.
        confirm.findViewById<View>(R.id.rl_wechat).performClick()
        confirm.findViewById<View>(R.id.tv_pay).performClick()
        var answer: Intent? = null
        // The pay request is asynchronous, so the answering intent is polled for; it is the one
        // the confirm screen starts next.
        waitUntil { shadowOf(confirm).nextStartedActivity?.also { answer = it } != null }
        // The entry activity is built from that intent and run through setup, so it handles the
        // answer as if started by it.
        return Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
    }

    @Test
    fun job36_inAppPaymentEndsInPayFailedOnTheBillingStandIns() {
        val confirm = confirmVenueOrder()
        // The price of the two plan entries from seats.
        assertEquals("¥120.00", text(confirm, R.id.tv_money_final))
        assertEquals("提示：该场馆支持场次开始4小时前可随时退款", text(confirm, R.id.tv_has_cancle))
        val wx = payWithWechat(confirm)
        assertTrue(wx.isFinishing)
        assertEquals("支付失败", toast())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_close_dialogpayfail) != null)
        // A failed payment starts no success screen.
        assertEquals(null, shadowOf(confirm).nextStartedActivity)
        // Alipay ends unpaid as well: under the host its SDK answers 5000 (a repeated request within
        // 3 s of its clock's start), shown as 未知错误. The pay button takes one tap a second.
        val tapped = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() - tapped > 1000 }
        confirm.findViewById<View>(R.id.rl_zfb).performClick()
        confirm.findViewById<View>(R.id.tv_pay).performClick()
        // The toast of the failed WeChat payment stays the latest one until the Alipay answer
        // replaces it.
        waitUntil { toast() != "支付失败" }
        assertEquals("未知错误", toast())
        assertEquals(null, shadowOf(confirm).nextStartedActivity)
    }

    @Test
    fun competitionInAppPaymentEndsInPayFailed() {
        val apply = Gson().fromJson("""{"activityId":1,"groupItemId":1001,"sportsmanInfos":[{"sportsmanName":"韩梅梅",
            "sportsmanIdcard":"510104199202021246","phoneNum":"13800138002","bloodType":"1","clothSize":"3","provinceId":510,
            "cityId":510100000000,"countryId":510104000000,"contactsName":"李雷","contactsPhone":"13800138001"}]}""", ApplyInfoBean::class.java)
        // Signing up returns the new order id and the sign info the confirm screen shows.
        val signed = SportsVenuesApi.signActivityInfo(apply).blockingFirst()
        val confirm = open(CompetitionOrderConfirmActivity::class.java) {
            putExtra(CompetitionOrderConfirmActivity.ORDER_ID, signed.orderId!!)
            putExtra(CompetitionOrderConfirmActivity.ORDER_INFO, signed.signInfoVO)
        }
        assertEquals("成都市羽毛球公开赛", text(confirm, R.id.tv_confirmorder_title))
        payWithWechat(confirm)
        // The pay failed dialog shows for the competition order too.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_close_dialogpayfail) != null)
    }

    @Test
    fun paidVersusUnpaidOnTheBillingStandIn() {
        val confirm = confirmVenueOrder()
        // Set to 0 only for this test; the finally block puts back -1 so the changed value does
        // not outlive it, even when an assertion fails.
        WXAPIFactory.payErrCode = 0
        try {
            payWithWechat(confirm)
            // With code 0 the venue confirm screen starts PaySuccCgActivity with the new order
            // number.
            val succ = next(confirm, PaySuccCgActivity::class.java)
            // The order is also paid on the backend so its detail carries a verification code.
            backend.payOrder(succ.getStringExtra("ordernum"))
            val screen = Robolectric.buildActivity(PaySuccCgActivity::class.java, succ).setup().get()
            // A non-empty code shows the success screen has loaded the now paid order.
            waitUntil { text(screen, R.id.tv_verificationCode_order).isNotEmpty() }
        } finally {
            WXAPIFactory.payErrCode = -1
        }
    }
}
