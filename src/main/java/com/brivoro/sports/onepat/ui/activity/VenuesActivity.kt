/*
 * Shows one sports venue, whose id comes from the launching intent. It loads the venue details and
 * fills the photo strip, name, address and refund text, then builds 31 date tabs and one tab per
 * sub-item. Venues with join status "0" only get a service-info panel. Other venues get two
 * fragments in one container: seat choice, or ticket buying when the selected sub-item is named
 * 门票. The fragments report choices back through onChanged and onTicketChanged, which update the
 * selected list, the total (prices divided by 100) and the submit text. The refresh icon, the
 * refresh menu item and onRestart all clear state and reload.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.google.android.material.tabs.TabLayout
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.VenuesEvent
import com.brivoro.sports.onepat.entity.ItemName
import com.brivoro.sports.onepat.entity.Picture
import com.brivoro.sports.onepat.entity.VenuesDetails
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.VenuesTicket
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.ServiceDialogAdapter
import com.brivoro.sports.onepat.ui.fragment.VenuesSeatChooseFragment
import com.brivoro.sports.onepat.ui.fragment.VenuesTicketsFragment
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.widget.DividerItemDecoration
import com.brivoro.sports.onepat.widget.ImageDetailDialog
import com.brivoro.sports.onepat.widget.ServiceDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_venues.*

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ScreenUtil
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.sdk25.coroutines.onClick

class VenuesActivity : BaseActivity(R.layout.activity_venues),
        VenuesSeatChooseFragment.OnVenuesSeatChangedListener ,
        VenuesTicketsFragment.OnVenuesTicketChangedListener {

    /**
     * Read from the intent extra in onCreate, -1 when absent, and sent with every details request.
     */
    private var venuesId: Int? = null

    /**
     * Date of the selected date tab, set in that tab's onTabSelected and passed to both fragments.
     */
    private var mDate: Date? = null
    /**
     * Formats month and day, so the fifth of March becomes "03-05".
     */
    private val simpleDayOfWeekFormat by lazy { SimpleDateFormat("MM-dd") }
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday is 1 and maps to index 0.
     */
    private val weekDays = listOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    /**
     * Today plus the next 30 days, in the same order as the date tabs, so a tab's position indexes
     * this list directly.
     */
    private val mFutureDates = mutableListOf<Date>()
    /**
     * Sub-item tab labels, index-aligned with mVenuesItemName; appended to by createVenuesType, so
     * it must be cleared before each rebuild.
     */
    private var tabVenuesTypes: MutableList<String> = ArrayList()
    /**
     * Last successfully loaded details; the phone button and the services dialog read it at click
     * time.
     */
    internal var mVenuesDetails: VenuesDetails? = null
    private var mVenuesImags: MutableList<Picture> = ArrayList()                                               //展示的照片
    private val mVenuesSiteFragment: VenuesSeatChooseFragment by lazy { VenuesSeatChooseFragment() }              //选座模式
    private val mVenuesTicketsFragment: VenuesTicketsFragment by lazy { VenuesTicketsFragment() }              //门票购买模式
    private var mVenuesItemName: MutableList<ItemName> = ArrayList()                 //球馆子项目
    /**
     * True until the first successful details load. While true, the tab listeners do not push the
     * date or item into the fragments, because the fragments get them as arguments when they are
     * added.
     */
    private var isFirst: Boolean = true                                             //第一次进入界面

    /**
     * Seats currently chosen. venuesAdapter was built on this exact list, so it is only changed in
     * place, never reassigned.
     */
    var mVenuesSeatList: MutableList<VenuesSeat> = ArrayList()
    //购票
    var mVenuesTicketList: List<VenuesTicket> = ArrayList()                             //门票类型集合
    /**
     * Ticket counts, index-aligned with mVenuesTicketList.
     */
    var mVenuesTicketNumsList : List<Int>  = ArrayList()                                //门票选择数量

    private var mServieList: MutableList<com.brivoro.sports.onepat.entity.ServiceName>? = ArrayList()                                 //球馆服务列表
    private var mServiceAdapter: ServiceDialogAdapter? = null

    private var mItemName: ItemName? = null                                               //选中的子项目
    /**
     * Position of the last selected sub-item tab, so selections are cleared only when the tab
     * actually changes.
     */
    private var select = 0
    @JvmField
    var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the id is already there for any setup that call runs.
        venuesId = intent.getIntExtra("intent_venues_id", -1)
        super.onCreate(savedInstanceState)
    }

    /**
     * Only the cell at position 0 shows the count badge, and it shows the total number of
     * pictures: with 5 pictures the first cell reads "共5张".
     */
    private val venuesImagesAdapter = object : BaseQuickAdapter<Picture, BaseViewHolder>(R.layout.item_venues_img, mVenuesImags) {
        override fun convert(helper: BaseViewHolder?, item: Picture?) {
            val countView = helper?.getView<SuperTextView>(R.id.stv_venues_img_count)
            countView?.visibility = if (helper?.layoutPosition == 0) View.VISIBLE else View.GONE
            countView?.text = "共" + data.size + "张"
            helper?.getView<ImageView>(R.id.iv_venues)?.loadImage(this@VenuesActivity, item?.pictureUrl, R.drawable.icon_img_default, false, 3)
        }
    }

    /**
     * The time column takes characters 11 to 15 of each start and end string, which is the hours
     * and minutes when the string is a date, a space, then the time. The price is divided by 100,
     * so a basicsPrice of 2500.0 shows as 25.
     */
    private val venuesAdapter = object : BaseQuickAdapter<VenuesSeat, BaseViewHolder>(R.layout.item_venues_selected, mVenuesSeatList) {
        override fun convert(helper: BaseViewHolder?, item: VenuesSeat?) {
            helper?.setText(R.id.tv_name_itemvenuesselect, item?.placeName)
            helper?.setText(R.id.tv_time_itemvenuesselect, "${item?.startTime?.substring(11, 16)}" + "-" + "${item?.endTime?.substring(11, 16)}")
            helper?.setText(R.id.tv_price_itemvenuesselect, formatMoney(item?.basicsPrice?.div(100)))
        }
    }

    override fun initViews() {
        super.initViews()
        //查看服务
        iv_view_services.setOnClickListener {
            showServiceDialog()
        }

        // 子项目
        tab_venues_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(item: TabLayout.Tab?) {
                // Re-selecting the same position, as happens on a reload, keeps the current
                // selections.
                if (item?.position != select) {
                    clearAll()
                }
                select = item?.position ?: 0
                // Tab positions match mVenuesItemName because both come from the same list in
                // createVenuesType.
                mItemName = mVenuesItemName[item?.position!!]
                if (TextUtils.equals("门票", mItemName?.itemName)) {
                    tv_submit.text = "请选择门票"
                    //显示选门票界面
                    mVenuesTicketsFragment.setDateAndName(mDate, mItemName)
                    supportFragmentManager.beginTransaction().show(mVenuesTicketsFragment)
                            .hide(mVenuesSiteFragment)
                            .commit()
                } else {
                    tv_submit.text = "请选择场次"
                    // 显示选座界面
                    showLoading()
                    mVenuesTicketsFragment.setDateAndName(mDate, mItemName)
                    supportFragmentManager.beginTransaction().show(mVenuesSiteFragment)
                            .hide(mVenuesTicketsFragment)
                            .commit()
                    // On the first load the seat fragment already has the date and item in its
                    // arguments, so only later changes call setParams.
                    if (!isFirst) {
                        mVenuesSiteFragment.setParams(mDate, mItemName)
                    }
                }
            }
        })
        // 选择日期
        tab_date.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            // Restores the grey text of the tab being left; the label logic matches onTabSelected.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                val date = mFutureDates[p0!!.position]
                val customView = p0.customView
                val cal: Calendar = Calendar.getInstance()
                cal.time = date
                customView?.findViewById<TextView>(R.id.tv_dayOfWeek)?.apply {
                    // The first tab is always today and reads 今天 instead of a weekday.
                    text = if (p0.position == 0) "今天" else weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    setTextColor(Color.parseColor("#343434"))
                }
                customView?.findViewById<TextView>(R.id.tv_dayOfMonth)?.apply {
                    text = simpleDayOfWeekFormat.format(date)
                    setTextColor(Color.parseColor("#343434"))
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                val date = mFutureDates[p0!!.position]
                mDate = date
                val customView = p0.customView
                val cal: Calendar = Calendar.getInstance()
                cal.time = date
                customView?.findViewById<TextView>(R.id.tv_dayOfWeek)?.apply {
                    text = if (p0.position == 0) "今天" else weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    setTextColor(resources.getColor(R.color.colorAccent))
                }
                customView?.findViewById<TextView>(R.id.tv_dayOfMonth)?.apply {
                    text = simpleDayOfWeekFormat.format(date)
                    setTextColor(resources.getColor(R.color.colorAccent))
                }
                // Any later date change drops all selections first, because they belong to the
                // previous date. The ticket fragment is only updated while its userVisibleHint is
                // true.
                if (!isFirst) {
                    clearAll()
                    if (TextUtils.equals("门票", mItemName?.itemName)) {
                        if (mVenuesTicketsFragment.userVisibleHint) {
                            mVenuesTicketsFragment.setDateAndName(mDate, mItemName)
                        }
                    } else {
                        mVenuesSiteFragment.setParams(mDate, mItemName)
                    }
                }
            }
        })
        // 照片馆
        venues_imgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        venues_imgs.adapter = venuesImagesAdapter
        venues_imgs.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, ScreenUtil.dip2px(7.5f), 0, 0))
        // Null URLs become "'" instead of being dropped, so the list keeps its length and the
        // clicked position still points at the same picture.
        venuesImagesAdapter.setOnItemClickListener { _, _, position ->
            val list = mVenuesImags.map {
                it.pictureUrl ?: "'"
            }.toMutableList()
            ImageDetailDialog(this).setImages(list, position).show()
        }
        // 已选场次
        venues_recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        venues_recyclerview.adapter = venuesAdapter
        venues_recyclerview.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, ScreenUtil.dip2px(3f), 0, ScreenUtil.dip2px(3f)))

        // 拨打场馆电话
        iv_call.onClick {
            val phone = mVenuesDetails?.connectionPhone
            if (!TextUtils.isEmpty(phone)) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        }

        // First details load. Because mVenuesImags starts empty, no clearing is needed here.
        getStaduimDetail()

        tv_clear.setOnClickListener {
            clearAll()
        }
        // Login check, then the chosen slots or tickets are cached as an order and the pay page opens.
        tv_submit.setOnClickListener(VenuesSubmitClickListener(this))
        mytoolbar.setOnClickListener {
            finish()
        }
        // getStaduimDetail appends pictures without clearing mVenuesImags, so every reload path
        // clears it first to avoid duplicates.
        rl_icon_refresh.setOnClickListener {
            mVenuesImags.clear()
            mFutureDates.clear()
            mVenuesItemName.clear()
            tabVenuesTypes.clear()
            clearAll()
            getStaduimDetail()
        }
    }

    //删除
    fun clearAll() {
        mVenuesSeatList.clear()
        ll_buy_content.visibility = View.GONE
        tv_submit.text = "请选择场次"
        venuesAdapter.notifyDataSetChanged()

        mVenuesSiteFragment.dropAllSeatSelection()

        mVenuesTicketsFragment.refresh()

        tv_money_All.text = "¥0.00"
    }

    //只删除座位
    fun clearSeatAll() {
        mVenuesSeatList.clear()
        ll_buy_content.visibility = View.GONE
        tv_submit.text = "请选择场次"
        venuesAdapter.notifyDataSetChanged()

        mVenuesSiteFragment.dropAllSeatSelection()
        tv_money_All.text = "¥0.00"
    }

    /**
     * 获取场馆详情
     */
    private fun getStaduimDetail() {
        // Only these three lists are cleared here; pictures are cleared by the callers.
        mFutureDates.clear()
        mVenuesItemName.clear()
        tabVenuesTypes.clear()
        SportsVenuesApi.getVenuesDetails(venuesId).request(supportFragmentManager, { details ->
            mVenuesDetails = details
            title = details?.stadiumName ?: ""
            findViewById<TextView>(R.id.tv_toolbar).text = title
            //加载场馆图片
            details?.pictures?.forEach {
                // A picture whose mainPicture is "1" goes to the front, so it becomes the first
                // cell, the one with the count badge.
                if (TextUtils.equals("1", it?.mainPicture))
                    mVenuesImags.add(0, it!!)
                else
                    mVenuesImags.add(it!!)
            }
            venuesImagesAdapter.notifyDataSetChanged()

            tv_venues_name.text = details?.stadiumName ?: ""
            tv_address.text = "${details?.countyName}" + "${details?.addrDetail}"

            // canRefundStatus "1" means refunds are supported; any other value or null shows the
            // unsupported text.
            tv_refund.text = if (TextUtils.equals("1", details?.canRefundStatus)) "支持退款" else "不支持退款"

            //按场馆接入状态切换界面
            setJoinStatus(details)
            /**
             * 地址点击事件
             */
            startNavi(details)
            //获取未来一个月的日期
            createFuturesDate()
            //获取场馆类型
            details?.itemNames?.let {
                mVenuesItemName.addAll(it)
                createVenuesType(mVenuesItemName)
            }
            // Both fragments are added only once, into the same container, with the one of the
            // sub-item selected above shown. isFirst stays true if the request fails, so the next
            // successful load still adds them.
            if (isFirst) {
                mVenuesSiteFragment.arguments = Bundle().apply {
                    putSerializable("intent_venues_date", mDate)
                    putParcelable("intent_venues_itemname", mItemName)
                }
                mVenuesSiteFragment.setOnVenuesSeatListener(this)

                mVenuesTicketsFragment.arguments = Bundle().apply {
                    putSerializable("intent_venues_date", mDate)
                    putParcelable("intent_venues_itemname", mItemName)
                }
                mVenuesTicketsFragment.setOnVenuesTicketChangedListener(this)

                supportFragmentManager.beginTransaction()
                        .add(R.id.fl_fragment, mVenuesSiteFragment)
                        .commit()
                supportFragmentManager.beginTransaction()
                        .add(R.id.fl_fragment, mVenuesTicketsFragment)
                        .commit()
                val ticket = TextUtils.equals("门票", mItemName?.itemName)
                supportFragmentManager.beginTransaction()
                        .hide(if (ticket) mVenuesSiteFragment else mVenuesTicketsFragment)
                        .show(if (ticket) mVenuesTicketsFragment else mVenuesSiteFragment)
                        .commit()
            }

            // Only reached on success; from now on the tab listeners push date and item changes
            // into the fragments directly.
            isFirst = false
        }, { error ->
            ToastUtil.showToast(error.message)
            // On failure the message is toasted and the previous state stays, apart from the lists
            // cleared at the start.
            ResponseExceptionHandler.handle(this, error, false, {}, {}, {}, {})
        })
    }

    /**
     * 根据展示的类型功能不同 ， 添加不同视图及参数信息
     */
    private fun setJoinStatus(mVenuesDetails: VenuesDetails?) {
        // Status "0" shows the static info panel (hours, bus, metro, services) and hides tabs,
        // fragments, the buy bar and refresh. Any other non-null status restores the booking
        // layout and blanks those texts. A null status changes nothing.
        mVenuesDetails?.stadiumJoinStatus?.let {
            if (!TextUtils.isEmpty(it) && it == "0") {
                mServiceLayout.visibility = View.VISIBLE
                fl_fragment.visibility = View.GONE

                tab_venues_type.visibility = View.GONE
                tab_date.visibility = View.GONE

                rl_buy.visibility = View.GONE
                iv_view_services.visibility = View.GONE

                tv_businesshours.text = mVenuesDetails.businessTime ?: ""
                tv_busroutes.text = mVenuesDetails.busInfo ?: ""
                tv_subwayroutes.text = mVenuesDetails.metroInfo ?: ""
                //刷新事件
                rl_icon_refresh.visibility = View.INVISIBLE

                // Service icons are laid out seven per row.
                val glm = GridLayoutManager(this, 7)
                rv_servesdialog?.layoutManager = glm
                // Refilled in place: the adapter keeps the list it was built with.
                mServieList?.clear()
                // Refilled in place, so an existing adapter only needs notifyDataSetChanged.
                mVenuesDetails.serviceNames?.let { mServieList?.addAll(it) }
                if (mServiceAdapter == null) {
                    mServiceAdapter = mServieList?.let { ServiceDialogAdapter(it) }
                    rv_servesdialog?.adapter = mServiceAdapter
                } else {
                    mServiceAdapter?.notifyDataSetChanged()
                }
            } else {
                rl_icon_refresh.visibility = View.VISIBLE

                mServiceLayout.visibility = View.GONE
                fl_fragment.visibility = View.VISIBLE

                tab_venues_type.visibility = View.VISIBLE
                tab_date.visibility = View.VISIBLE

                rl_buy.visibility = View.VISIBLE
                iv_view_services.visibility = View.VISIBLE

                tv_businesshours.text = ""
                tv_busroutes.text = ""
                tv_subwayroutes.text = ""
            }
        }
    }

    /**
     * Installs the address click handler, capturing these details. Coordinates are parsed from
     * strings and passed with a 0.0 start, so navigation uses the user's position. A missing
     * coordinate shows a toast instead.
     */
    private fun startNavi(mVenuesDetails: VenuesDetails?) {
        tv_address.setOnClickListener {
            if (!TextUtils.isEmpty(mVenuesDetails?.latitude) && !TextUtils.isEmpty(mVenuesDetails?.longitude)) {
                mVenuesDetails?.latitude?.toDouble()?.let { dlat ->
                    mVenuesDetails?.longitude?.toDouble()?.let { dlon ->
                        navigation(this, 0.0, 0.0, dlat, dlon, mVenuesDetails?.stadiumName ?: "")
                    }
                }
            } else {
                Toast.makeText(this, "无法获取地理位置", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     *
     * 跳转导航页面
     * @param context : 启动导航页面的上下文
     * @param slat    :起始点纬度
     * @param slon    :起始点经度
     * @param dlat    :目标点纬度
     * @param dlon    :目标点经度
     * @param endName :目标点名称
     */
    fun navigation(context: Context?, slat: Double, slon: Double,
                   dlat: Double, dlon: Double, endName: String) {
        var start: Poi? = null
        val end = Poi(endName, LatLng(dlat, dlon), "")
        //若传入了起始点的经纬度，则使用传入的经纬度(!=0)，否则默认以用户位置为起始点
        if (slat != 0.0 && slon != 0.0) start = Poi("我的位置", LatLng(slat, slon), "")
        // Driving navigation, with the route page showing several candidate routes and using
        // built-in voice. The drive manager is released when navigation exits.
        val params = AmapNaviParams(start, null, end, AmapNaviType.DRIVER)
        params.setUseInnerVoice(true)
        //是否开启多路线规划
        params.setMultipleRouteNaviMode(true)
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true)
        AmapNaviPage.getInstance().showRouteActivity(context, params, null)
    }

    /**
     * 选日期，tab中的年月日和星期拆开了，方便设置颜色
     */
    private fun createFuturesDate() {
        // Builds 31 days. Setting the day field to one past the month's end lets the lenient
        // Calendar roll over, so day 32 of a 31-day month becomes the 1st of the next month.
        tab_date.removeAllTabs()
        val cal: Calendar = Calendar.getInstance()
        val date = Date()
        cal.time = date
        mFutureDates.add(cal.time)
        for (i in 1..30) {
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1)
            mFutureDates.add(cal.time)
        }
        mFutureDates.forEachIndexed { index, item ->
            val futurePersonDate = tab_date.newTab()
            val customTabView = layoutInflater.inflate(R.layout.tab_week_day, null)
            futurePersonDate.customView = customTabView
            val cal: Calendar = Calendar.getInstance()
            cal.time = item
            customTabView.findViewById<TextView>(R.id.tv_dayOfWeek).text = if (index == 0) "今天" else weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]
            customTabView.findViewById<TextView>(R.id.tv_dayOfMonth).text = simpleDayOfWeekFormat.format(item)
            tab_date.addTab(futurePersonDate, false)
            // Runs inside the loop; after the first tab is added this selects it, which fires
            // onTabSelected and sets mDate.
            tab_date.getTabAt(0)?.select()
            // Child 0 of the TabLayout is its tab strip; dividers are drawn between tabs, inset by
            // 15dp.
            val tabBox = tab_date.getChildAt(0) as LinearLayout
            tabBox.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            tabBox.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.drawable_tab_divider)
            tabBox.dividerPadding = ScreenUtil.dip2px(15f)
        }
        // Posts a second selection of the first tab 100 ms later; if it is still selected, this
        // only reaches the empty onTabReselected.
        tab_date.postDelayed({ tab_date.getTabAt(0)?.select() }, 100)
    }

    /**
     * 分类
     */
    private fun createVenuesType(items: MutableList<ItemName>?) {
        // Rebuilds the sub-item tabs from items and selects the first one, which makes it the
        // initial mItemName. Nothing is selected when the list is empty.
        tab_venues_type.removeAllTabs()
        items?.forEach {
            tabVenuesTypes.add(it.itemName ?: "")
        }
        tabVenuesTypes.forEach {
            val futurePersonDate = tab_venues_type.newTab()
            futurePersonDate.text = it
            tab_venues_type.addTab(futurePersonDate, false)
        }
        tab_venues_type.getTabAt(0)?.select()
    }

    /**
     * Seats whose planStatus is "-2" are added once; any other status removes the seat. The total
     * is the sum of basicsPrice divided by 100: seats at 3000 and 4500 give 75. An empty report
     * still recomputes the bar, so it can go back to hidden.
     */
    override fun onChanged(seats: ArrayList<VenuesSeat?>) {
        if (seats.size > 0) {
            seats.forEach { seat ->
                seat?.let {
                    if ("-2" == it.planStatus) {
                        if (!mVenuesSeatList.contains(it)) {
                            mVenuesSeatList.add(it)
                        }
                    } else {
                        mVenuesSeatList.remove(it)
                    }
                }
            }
        }
        if (mVenuesSeatList.isNotEmpty()) {
            ll_buy_content.visibility = View.VISIBLE
            tv_buy_number.text = "${mVenuesSeatList.size}"
            tv_submit.text = "提交订单"
        } else {
            ll_buy_content.visibility = View.GONE
            tv_submit.text = "请选择场次"
        }
        venuesAdapter.notifyDataSetChanged()

        var i = 0.0

        mVenuesSeatList.forEach {
            i += it.basicsPrice ?: 0.0
        }
        tv_money_All.text = formatMoney(i / 100)
    }

    /**
     * Stores both lists and totals price times count: 2000 × 2 plus 1500 × 1 is 5500, shown as 55.
     * The submit text asks for tickets only when there are no counts, or when the single count is
     * 0. With two or more ticket types it reads 提交订单 whatever the counts are.
     */
    override fun onTicketChanged(list : List<VenuesTicket> ,list_num : List<Int>) {
        mVenuesTicketList = list
        mVenuesTicketNumsList = list_num

        var i = 0.0

        mVenuesTicketList.forEachIndexed { index, venuesticket ->
            i += (venuesticket.basicsPrice ?: 0.0) * mVenuesTicketNumsList[index]
        }

        // 根据所选门票数量更新提交按钮文字
        if (mVenuesTicketNumsList.isNotEmpty())
                if (mVenuesTicketNumsList.size == 1)
                    if (mVenuesTicketNumsList[0] != 0)
                        tv_submit.text = "提交订单"
                    else
                        tv_submit.text = "请选择门票"
                else
                    tv_submit.text = "提交订单"
        else
            tv_submit.text = "请选择门票"

        tv_money_All.text = formatMoney(i / 100)
    }

    /**
     * 服务Style
     */

    private fun showServiceDialog() {
        // Built from the last loaded details; before any load, every argument is null.
        val serviceList = mVenuesDetails?.serviceNames?.toMutableList()
        val dialog = ServiceDialog(this, mVenuesDetails?.businessTime, mVenuesDetails?.busInfo, mVenuesDetails?.metroInfo, serviceList)
        dialog.show()
    }

    /**
     * The refresh item resets and reloads like the refresh icon. True is returned for every item,
     * so all are treated as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_refresh) {
            mVenuesImags.clear()
            mFutureDates.clear()
            mVenuesItemName.clear()
            tabVenuesTypes.clear()
            clearAll()
            getStaduimDetail()
        }
        return true
    }

    /**
     * Event tags -1 and 0 close the loading indicator opened when a seat-mode sub-item is
     * selected; other tags are ignored.
     */
    @Subscribe
    fun onEvent(event: VenuesEvent) {
        when (event.tag) {
            -1,
            0 -> {
                hideLoading()
            }
        }
    }


    /**
     * Each return from the stopped state discards all selections and reloads the details,
     * rebuilding the date and sub-item tabs.
     */
    override fun onRestart() {
        super.onRestart()
        mVenuesImags.clear()
        mFutureDates.clear()
        mVenuesItemName.clear()
        tabVenuesTypes.clear()
        clearAll()
        getStaduimDetail()
    }
}
