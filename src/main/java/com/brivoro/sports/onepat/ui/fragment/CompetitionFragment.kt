/*
 * Shows a paged list of competitions with a banner carousel above it. The list is filtered by
 * category tab, area, date and status. initViews wires the pickers and click handlers, then calls
 * requestDate. requestDate loads the categories into the tab bar and then starts both the first
 * list page and the banner load. Every tab switch, filter pick, refresh, load more or returned
 * city writes into shared fields (categoryId, provinceId, cityId, stasusId, startDate, mPageIndex)
 * and then calls requestSportVenuesList, which builds its query only from those fields. putData
 * then either replaces mRecyclerList or appends to it, depending on whether mPageIndex is still
 * the first page.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.luck.picture.lib.permissions.RxPermissions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.CityEvent
import com.brivoro.sports.onepat.data.LocationEvent
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.DateMonth
import com.brivoro.sports.onepat.entity.DateYear
import com.brivoro.sports.onepat.entity.PickerStatusBean
import com.brivoro.sports.onepat.entity.VenuesOrganItem
import com.brivoro.sports.onepat.entity.competition.BannerBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityListVO
import com.brivoro.sports.onepat.entity.map.CityMapEvent
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.ChooseCityActivity
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean
import com.brivoro.sports.onepat.ui.activity.SearchActivity
import com.brivoro.sports.onepat.ui.adapter.CompetitionInfoAdapter
import com.brivoro.sports.onepat.utils.DateUtils
import com.brivoro.sports.onepat.utils.NetCheckUtil
import com.brivoro.sports.onepat.utils.PermissionUtils
import com.brivoro.sports.onepat.utils.VenuesOrganImageUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import com.brivoro.sports.onepat.widget.TabEntity
import kotlinx.android.synthetic.main.fragment_competition_layout.*
import lib.comm.base.BaseFragment
import lib.comm.constant.CommConstants
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.network.request
import lib.comm.utils.GlideUtils
import lib.comm.utils.ScreenUtil
import lib.comm.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Filter state lives in mutable fields rather than being passed along, so any handler must set the
 * fields it changes before it calls requestSportVenuesList.
 */
class CompetitionFragment : BaseFragment() {

    /**
     * Set in onViewCreated; any earlier call goes through ?. and does nothing.
     */
    protected var pagerManger: MyPageManager? = null
    /**
     * Holds a tab position, not a server id; it is used as an index into mVenuesOrganItem to find
     * the itemConfigId.
     */
    var categoryId = 0
    /**
     * Starts at 510, the same province id that initPickerDatas filters on.
     */
    private var provinceId = 510
    /**
     * A null value leaves the list unfiltered by city; it becomes null when the area picker's "全部"
     * entry is chosen.
     */
    private var cityId: Long? = null
    /**
     * One of areaList's ids; the empty string belongs to the "全部" entry.
     */
    private var stasusId: String = ""
    /**
     * Empty, "yyyy" or "yyyy-MM", as built in clickDate.
     */
    private var startDate: String = ""
    /**
     * The page sent with the next request. Filter changes reset it to PAGE_START so that putData
     * clears the list, load more increments it, and a failed request steps it back.
     */
    protected var mPageIndex = CommConstants.PAGE_START
    /**
     * The area picker's second-column index, so the picker reopens on the last choice.
     */
    var cityPosition = 0
    var statusPosition = 0
    private var tabEntityList = ArrayList<CustomTabEntity>()
    private var bannerList: List<BannerBean> = ArrayList()
    private val util = NetCheckUtil()
    /**
     * Holds at most the one province with id 510, and is read by the picker in parallel with
     * options1Items4.
     */
    private var options1Items3 = ArrayList<ProvinceBean>()
    /**
     * Holds at most one city list, the one for province 510, with a "全部" entry put first.
     */
    private var options1Items4 = ArrayList<List<CitysBean>>()
    /**
     * Despite the name, this holds the status choices for the status picker.
     */
    val areaList = mutableListOf<PickerStatusBean>()
    /**
     * Categories from the server, in tab order: tab i shows item i.
     */
    private var mVenuesOrganItem = mutableListOf<VenuesOrganItem>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_competition_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Retry reloads the categories, which in turn reloads the list and the banner.
        pagerManger = MyPageManager.init(mRecyclerView, false, object : MyPageListener() {
            override fun onReallyRetry() {
                requestDate()
            }

            override fun onEmtptyViewClicked(emptyView: View?) {
                // Tapping the empty view only stops it taking further clicks; nothing reloads.
                emptyView?.isClickable = false
            }
        })
    }

    /**
     * Each time the fragment becomes visible, the categories are fetched again, followed by the
     * first list page and the banner.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            requestDate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the startActivityForResult call in checkPermission2's onSucc.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            mRecyclerAdapter?.notifyDataSetChanged()
            val city = data?.getParcelableExtra<City>("intent_changed_city")
            city?.apply {
                // The global CityDatas is updated so that other screens, such as the search intent
                // built in initViews, pick up the new city.
                CityDatas.citydata = this
                CityDatas.cityId = this.cityId.toString()
                val citystr = "切换至" + this.cityName
                ToastUtil.showToast(citystr)
                tv_city.text = this.cityName
                EventBus.getDefault().post(CityEvent(0, this.cityId.toString()))
                // The list now shows the chosen city's competitions, whatever its province.
                this@CompetitionFragment.cityId = this.cityId
                provinceId = 0
                tv_area_content.text = this.cityName
                // Resetting the page index makes putData replace the list instead of appending to
                // it.
                mPageIndex = CommConstants.PAGE_START
                requestSportVenuesList(categoryId)
            }
        }
    }

    /**
     * Asks for fine location through PermissionUtils with a prompt dialog. On grant, it posts
     * LocationEvent(1, "") and opens ChooseCityActivity for result code 2. On permanent denial, it
     * opens the app's system settings page. The dialog's confirm button runs the whole check
     * again.
     */
    private fun checkPermission2() {
         context?.let {
             PermissionUtils.permissionRequest(
                 RxPermissions(context as Activity),
                 BaseDialogBean(
                     it,
                     "提示",
                     "需要开启定位权限",
                     "稍后开启",
                     "开启",
                     object : CommonDialog.OnDialogListener {
                         override fun onClickCancle() {

                         }

                         override fun onClickImgCancle() {

                         }

                         override fun onClickSure() {
                             checkPermission2()
                         }

                     },
                     true
                 ),
                 arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                 object : PermissionUtils.OnClickForbidListener {
                     override fun onForbid() {

                     }

                     override fun onForbidNever() {
                         //权限被永久拒绝授权的回调
                         val intent = Intent()
                         intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                         // ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a "package:"
                         // URI.
                         intent.data = Uri.parse("package:" + (context as Activity).packageName)
                         startActivity(intent)
                     }

                     override fun onSucc() {
                         EventBus.getDefault().post(LocationEvent(1, ""))
                         val intent = Intent(context, ChooseCityActivity::class.java)
                         startActivityForResult(intent, 2)
                     }
                 })
         }

    }


    /**
     * initStatusView and initRecyclerView must run before requestDate, because its success path
     * uses the tab bar, refresh_layout and the adapter.
     */
    override fun initViews() {
        super.initViews()

        //选择场馆城市
        tv_city.setOnClickListener {
            checkPermission2()
        }

        // A result of -1 only shows a toast; loading still goes ahead.
        if (util.getNetworkConnectionType(context!!) == -1) {
            ToastUtil.showToast("网络连接超时")
        }

        stv_search.text = "可输入比赛名称进行搜索"
        //跳转至搜索页面
        stv_search.setOnClickListener {
            val intent = Intent()
            intent.putExtra("intent_changed_city", CityDatas.citydata as Parcelable?)
            // The search screen gets the first category's itemConfigId whatever tab is selected,
            // or 0 when no categories are loaded.
            if (mVenuesOrganItem!=null && mVenuesOrganItem!!.size>0){
                intent.putExtra("itemid", mVenuesOrganItem!![0].itemConfigId)
            }else{
                intent.putExtra("itemid", 0)
            }
            intent.putExtra("type", 2)
            intent.setClass(context!!, SearchActivity::class.java)
            context?.startActivity(intent)
        }
        initStatusView()
        initRecyclerView()
        // Switching tabs restarts paging at the first page for the new category.
        tab_category.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPageIndex = CommConstants.PAGE_START
                categoryId = position
                requestSportVenuesList(categoryId)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        requestDate()
    }

    /**
     * Fetches the category list. On success it fills mVenuesOrganItem, builds one TabEntity per
     * category with its selected and default icons looked up by itemConfigId, and restores the
     * current tab. It then loads the list and the banner. Errors go to ResponseExceptionHandler,
     * and the tabs are left as they were.
     */
    private fun requestDate(){
        request(
            SportsVenuesApi.getCompetitionOrganItemList(),
            {
                it?.apply {
                    mVenuesOrganItem.clear()
                    tabEntityList.clear()
                    mVenuesOrganItem.addAll(this)
                }

                for ((i, item) in mVenuesOrganItem.withIndex()) {
                    tabEntityList.add(
                        TabEntity(
                            item.itemConfigName!!,
                            VenuesOrganImageUtils.getItemClickImage(item.itemConfigId),
                            VenuesOrganImageUtils.getItemDefultImage(item.itemConfigId)
                        )
                    )
                }

                // Sets the tab width to one 5.5th of the screen, converted to dp; on a 1080 px
                // wide screen each tab is about 196 px, so five and a half tabs fit across.
                var mwidth = ScreenUtil.getScreenWidth() / 5.5f
                tab_category.setTabWidth(ScreenUtil.px2dip(mwidth))

                tab_category.setTabData(tabEntityList)
                // categoryId keeps the tab the user last selected across repeated category
                // reloads; the list loads again from its first page.
                tab_category.setCurrentTab(categoryId)
                mPageIndex = CommConstants.PAGE_START
                requestSportVenuesList(categoryId)
                setBanner()
            },
            {
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * Sends the current filter fields as a CompetitionActivityBean. position picks the category's
     * itemConfigId, or 0 when no categories are loaded. The page sent is whatever mPageIndex
     * holds, so callers must set mPageIndex first.
     */
    fun requestSportVenuesList(position: Int = 0) {
        var mmCompetitionActivityBean = CompetitionActivityBean(
            activityName = null,
            activityStatus = stasusId,
            cityId = cityId,
            itemConfigId = if (mVenuesOrganItem!=null && mVenuesOrganItem!!.size>0) mVenuesOrganItem!![position].itemConfigId else 0,
            pageNo = mPageIndex,
            pageSize = CommConstants.PAGE_SIZE,
            provinceId = provinceId,
            userId = UserManager.getUser()?.userId,
            startDate = startDate
        )
        request(
            SportsVenuesApi.getCompetitionList(mmCompetitionActivityBean),
            {
                // With no categories loaded the list is still shown.
                putData(it, mVenuesOrganItem.getOrNull(position)?.itemConfigName ?: "")
            },
            {
                // The failed page is asked for again by the next load more.
                if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
                refresh_layout?.finishRefresh(false)
                refresh_layout?.finishLoadMore(false)
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            }
        )
    }


    private var yearList = ArrayList<DateYear>()
    private var monthList = ArrayList<ArrayList<DateMonth>>()

    /**
     * On the first page the list is replaced; on later pages the data is appended. A null or empty
     * response adds nothing, but it still runs the empty check and the refresh completion.
     */
    fun putData(data: List<CompetitionActivityListVO>?, isSelectAllName:String) {
        if (mPageIndex == CommConstants.PAGE_START) {
            mRecyclerList.clear()
        }
        if (data != null) {
            if (!data.isEmpty()) {
                mRecyclerList.addAll(data)
            }
        }
        checkEmpty()
        refresh_layout?.finishRefresh()
        // Paging ends when a non-null page holds fewer than PAGE_SIZE items. For example, with a
        // page size of 10, a page of 7 turns off further load more; a full page of 10 leaves it
        // on.
        refresh_layout?.finishLoadMore(0, true, data != null && data.size < CommConstants.PAGE_SIZE)
        // The adapter receives the selected category's name, or an empty string when there are no
        // categories.
        mRecyclerAdapter.setIsAll(isSelectAllName)
        mRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * The empty view shows only when no rows at all are held, across all loaded pages.
     */
    fun checkEmpty() {
        if (mRecyclerList.isEmpty()) {
            pagerManger?.showEmpty()
        } else {
            pagerManger?.showContent()
        }
    }

    /**
     * Builds a center-cropped ImageView from a drawable resource id.
     */
    private fun getPageView(resid: Int): View {
        val imageView = ImageView(context)
        imageView.setImageResource(resid)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * Requests the banner list with argument "2". A non-null result is stored in bannerList, for
     * click handling, and its picture URLs and names are fed to the banner. The rounded outline,
     * image adapter and click delegate are set on every call, whatever the request's outcome.
     */
    private fun setBanner() {
        request(
            SportsVenuesApi.getBannerList("2"),
            {
                if (it != null) {
                    bannerList = it
                    banner.setData(it.map { b -> b.pictureUrl }, it.map { b -> b.bannerName ?: "" })
                }
            },
            {
                ResponseExceptionHandler.handle(
                    context,
                    it,
                    false,
                    {},
                    {},
                    {},
                    {}
                )
            }
        )

        //轮播图圆角裁剪
        banner.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner radius of 10 is in pixels, across the view's full bounds.
                outline.setRoundRect(0, 0, view.width, view.height, 10f)
            }
        })
        banner.setClipToOutline(true)
        banner.setAdapter(BGABanner.Adapter<ImageView, String> { _, itemView, model, _ ->
            if (itemView != null && !TextUtils.isEmpty(model)) GlideUtils.setImageByUrl(itemView.context, model!!, itemView)
        })
        banner.setDelegate(BGABanner.Delegate<ImageView, String> { banner, itemView, model, position ->
            if (bannerList != null && bannerList.size > 0 && !TextUtils.isEmpty(bannerList!!.get(position).jumpUrl)) {
                val mUrl = bannerList!!.get(position).jumpUrl
                if (mUrl != null && mUrl.contains("http")) {
                    val intent = Intent(context, BrowserActivity::class.java)
                    val url = bannerList!!.get(position).jumpUrl.toString()
                    intent.putExtra("load_url", url)
                    startActivity(intent)
                }
            }
        })
    }


    /**
     * Created on first use in initRecyclerView. By then mRecyclerList, which is declared below,
     * has been set, and the adapter shares that same list, so putData's changes show after
     * notifyDataSetChanged.
     */
    private val mRecyclerAdapter by lazy {
        CompetitionInfoAdapter(mRecyclerList)
    }
    private var mRecyclerList = mutableListOf<CompetitionActivityListVO>()

    private fun initRecyclerView() {
        // Pull to refresh restarts at the first page, and load more asks for the next page with
        // the same filters.
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setPrimaryColors(Color.WHITE)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                requestSportVenuesList(categoryId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; the failure path in requestSportVenuesList takes
                // it back down.
                mPageIndex++
                requestSportVenuesList(categoryId)
            }
        })
        mRecyclerView.setHasFixedSize(false)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
            }

            // The list never scrolls by itself, and nested scrolling is turned off as well.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.adapter = mRecyclerAdapter
    }


    /**
     * The status entries pair an id sent to the server with a label; the empty id is the "全部"
     * choice. This method then loads the area and date picker data and attaches all three picker
     * click handlers.
     */
    private fun initStatusView() {
        areaList.add(PickerStatusBean("", "全部"))
        areaList.add(PickerStatusBean("2", "报名中"))
        areaList.add(PickerStatusBean("4", "进行中"))
        areaList.add(PickerStatusBean("5", "已结束"))

        initPickerDatas()
        initDateData()
        clickArea()
        clickDate()
        clickStuts()
    }

    /**
     * Keeps only province 510 and the first city list whose first city belongs to province 510. A
     * "全部" entry with cityId -1 is inserted at index 0, which clickArea turns into a null cityId.
     */
    private fun initPickerDatas() {
        val mCitysManager = CitysManager(context)

        var list_pro = mCitysManager.getAllProvinces()
        var list_city = mCitysManager.getAllCities()

        if (list_pro != null && list_pro.size > 0) {
            for (mProvinceBean in list_pro) {
                // The loop stops at the first match, so options1Items3 ends up with one entry at
                // most.
                if (mProvinceBean.getId() == 510) {
                    options1Items3!!.add(mProvinceBean)
                    break
                }
            }
        }

        if (list_city != null && list_city.size > 0) {
            for (mCity in list_city) {
                if (mCity != null && mCity.size > 0 && mCity.get(0).getProvinceId() == 510) {
                    mCity.add(
                        0, CitysBean(
                            -1,
                            "全部",
                            null,
                            -1,
                            510,
                            "",
                            ""
                        )
                    )

                    options1Items4!!.add(mCity)
                    break
                }
            }
        }
    }

    /**
     * The area picker reopens on cityPosition. A pick sets provinceId, cityId and the label, then
     * reloads from the first page.
     */
    private fun clickArea() {
        ll_area.setOnClickListener {
            context?.let { it1 ->
                CustomOptionsPicker().showPickerView(
                    it1,
                    "完成",
                    "选择区域",
                    null,
                    options1Items3,
                    options1Items4,
                    null,
                    0,
                    cityPosition,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            // "全部" (id -1) means every city of the province.
                            val city = options1Items4[options1][options2]
                            provinceId = options1Items3[options1].id
                            cityId = if (city.cityId == -1L) null else city.cityId
                            cityPosition = options2
                            tv_area_content.text = city.cityName
                            mPageIndex = CommConstants.PAGE_START
                            requestSportVenuesList(categoryId)
                        }
                    }
                )
            }
        }
    }

    /**
     * The date picker always opens at its first entries, unlike the area and status pickers.
     */
    private fun clickDate() {
        ll_date.setOnClickListener {
            context?.let { it1 ->
                CustomOptionsPicker().showPickerView(
                    it1,
                    "完成",
                    "选择日期",
                    null,
                    yearList,
                    monthList,
                    null,
                    0,
                    0,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            // Sent as "yyyy" or "yyyy-MM"; "全部" sends nothing.
                            val year = yearList[options1].name.removeSuffix("年")
                            startDate = when {
                                options1 == 0 -> ""
                                // The month index is used as the month number: index 4 gives the
                                // suffix "-04", and index 0 means the whole year.
                                options2 == 0 -> year
                                else -> year + "-" + String.format("%02d", options2)
                            }
                            // The label joins the year name and month name as shown in the picker,
                            // or shows "全部" for the first year entry.
                            tv_date_content.text = if (options1 == 0) "全部" else yearList[options1].name + if (options2 == 0) "" else monthList[options1][options2].name
                            mPageIndex = CommConstants.PAGE_START
                            requestSportVenuesList(categoryId)
                        }
                    }
                )
            }
        }
    }

    /**
     * Index 0 of yearList and of each month list is treated by clickDate as "all".
     */
    private fun initDateData() {
        yearList = DateUtils.initYear()
        monthList = DateUtils.initMonth()
    }

    /**
     * Tag 1 shows the city in CityDatas, falling back to "成都市" when there is none. Tag 2 always
     * shows "成都市", and other tags change nothing.
     */
    @Subscribe
    fun onEvent(event: CityMapEvent) {
        if (event.tag == 1) {
            tv_city.text = if (CityDatas.citydata == null || CityDatas.citydata?.cityName == null) {
                "成都市"
            } else {
                CityDatas.citydata?.cityName
            }
        } else if (event.tag == 2) {
            tv_city.text = "成都市"
        }
    }

    /**
     * The status picker reopens on statusPosition. A pick stores the status id, sets the label,
     * and reloads from the first page.
     */
    private fun clickStuts() {
        ll_stauts.setOnClickListener {
            context?.let { it1 ->
                CustomOptionsPicker().showPickerView(
                    it1,
                    "完成",
                    "选择状态",
                    null,
                    areaList,
                    null,
                    null,
                    statusPosition,
                    0,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            stasusId = areaList[options1].id
                            statusPosition = options1
                            tv_status_content.text = areaList[options1].name
                            mPageIndex = CommConstants.PAGE_START
                            requestSportVenuesList(categoryId)
                        }
                    }
                )
            }
        }
    }
}
