/*
 * Shows a paged list of bookable sports venues for the current city, with category tabs, a
 * promotional banner, a district filter, distance or price sorting, search and a map shortcut.
 * After the views are set up, initViews loads the category list; that fills the tabs, picks the
 * first category's config id, fetches the districts and the banner. Every list load goes through
 * requestSportVenuesList, whose success path ends in putData and checkEmpty, and which reads the
 * shared page index, sort, category and district fields. City changes come in from the city picker
 * result and from CityMapEvent; each resets the city and district state and fetches the districts
 * again. Scroll events from SmartEventBus slide the map button out of the way and back.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGABannerUtil

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.luck.picture.lib.permissions.RxPermissions
import com.scwang.smart.refresh.layout.eventbus.SmartEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.CityEvent
import com.brivoro.sports.onepat.data.LocationEvent
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.LocationRequestBean
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.entity.VenuesOrganItem
import com.brivoro.sports.onepat.entity.competition.BannerBean
import com.brivoro.sports.onepat.entity.map.CityMapEvent
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean
import com.brivoro.sports.onepat.ui.activity.SearchActivity
import com.brivoro.sports.onepat.ui.activity.VenueMapActivity
import com.brivoro.sports.onepat.ui.adapter.BookingVenuesAdapter
import com.brivoro.sports.onepat.utils.NetCheckUtil
import com.brivoro.sports.onepat.utils.PermissionUtils
import com.brivoro.sports.onepat.utils.VenuesOrganImageUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import com.brivoro.sports.onepat.widget.TabEntity

import kotlinx.android.synthetic.main.fragment_booking_venues.*

import lib.comm.base.BaseFragment
import lib.comm.constant.CommConstants
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.network.request
import lib.comm.utils.ScreenUtil
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BookingVenuesFragment : BaseFragment() {

    private var isFirst = true
    /**
     * Built with the no-argument Handler constructor, so posted runnables run on the looper of the
     * thread that constructs the fragment; the delayed animation starts and stops in onEvent go
     * through it.
     */
    private val handler = object : Handler() {}
    var startAnimation: AnimatorSet = AnimatorSet()
    var endAnimation: AnimatorSet = AnimatorSet()

    /**
     * The value sent as sort: the address row sets it back to 1 and the price row sets it to 2,
     * and the next list load uses it.
     */
    private var sort = 1//默认起始排序，距离优先
    private var options1Items3 = ArrayList<ProvinceBean>()
    private var options1Items4 = ArrayList<List<CitysBean>>()
    private var cityPosition = 0
    private var provincePosition = 0
    internal var isJumpOpenLocation = false
    /**
     * Null is both the starting value and what a city change resets it to, together with the "全部"
     * label, so it marks that no district is selected; it is passed as is to the venue list
     * request.
     */
    internal var countryId: Long? = null
    internal var countryPosition = 0

    override fun getLayoutId() = R.layout.fragment_booking_venues

    private var mTabCategoryTitles = mutableListOf<String>()
    private var mVenuesOrganItem = mutableListOf<VenuesOrganItem>()
    private var mFragments = mutableListOf<Fragment>()
    internal lateinit var pagerManger: MyPageManager
    private var util = NetCheckUtil()
    /**
     * Holds this value only until the category list loads, when the first category's itemConfigId
     * replaces it; tab selection replaces it again.
     */
    private var mConfigId = 6
    private var selectType = 1
    /**
     * Page sent with each list request. Refresh, tab changes and first-page loads set it to
     * PAGE_START, load more raises it by one, and putData lowers it again when a later page comes
     * back null.
     */
    protected var mPageIndex: Int = CommConstants.PAGE_START
    private var mData = mutableListOf<SportsStadiumListVO>()
    private var bannerList: List<BannerBean> = ArrayList()
    /**
     * Taken from CityDatas when the fragment is built; requestSportVenuesList reads CityDatas
     * again before each request.
     */
    private var longlng = CityDatas.longitude
    private var latlng = CityDatas.latitude
    /**
     * Becomes true once a city is chosen in the picker, and from then on onEvent(CityMapEvent)
     * returns without doing anything, so map events cannot override a city the user picked.
     */
    private var isChange = false

    private val mAdapter by lazy { BookingVenuesAdapter(mData) }
    private var tabEntityList = mutableListOf<CustomTabEntity>()
    internal var cityId = CityDatas.cityId
    override fun initViews() {
        super.initViews()//选择城市
        tv_city.setOnClickListener {
            checkPermission2(1)
        }
        // initStateView has to run before any list result comes in, because checkEmpty uses the
        // lateinit pagerManger.
        initStateView()//加上空布局
        initRecyclerView()
        val mNetType = util.getNetworkConnectionType(context!!)
        // With no connection only a toast is shown, and the category request below is still sent.
        if (mNetType == -1) {//无网络
            ToastUtil.showToast("网络连接超时")
        }
        //体育场馆分类
        request(
            SportsVenuesApi.getOrganItemList(),
            success = {
                it?.let { it1 -> mVenuesOrganItem.addAll(it1) }
                mVenuesOrganItem.forEach {
                    tabEntityList.add(
                        TabEntity(
                            it.itemConfigName!!, VenuesOrganImageUtils.getItemClickImage(
                                it.itemConfigId
                            ), VenuesOrganImageUtils.getItemDefultImage(it.itemConfigId)
                        )
                    )
                }
                val numberWidth = ScreenUtil.getScreenWidth() / 5.5f
                with(tab_category) {
                    setTabWidth(ScreenUtil.px2dip(numberWidth))
                    setTabData(tabEntityList as ArrayList<CustomTabEntity>)
                }//配置ID

                val configId = mVenuesOrganItem[0]
                mConfigId = configId.itemConfigId!!
                //预订场馆列表（先取当前城市的区县，再加载列表）
                getCountryByCityId(CityDatas.citydata?.cityName)
                setBanner()
            },
            error = {
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            }
        )
        stv_search.text = "可输入场馆名称进行搜索"
        stv_search.setOnClickListener {
            val intent = Intent()
            intent.putExtra("intent_changed_city", CityDatas.citydata)//传递当前城市信息
            // Sends the first category's id and not the selected tab's mConfigId. Before
            // categories have loaded, 0 is sent.
            if (mVenuesOrganItem.size > 0) {
                intent.putExtra("itemid", mVenuesOrganItem[0].itemConfigId)
            } else
                intent.putExtra("itemid", 0)
            intent.putExtra("type", 1)
            intent.setClass(this.context, SearchActivity::class.java)
            context?.startActivity(intent)
        }


        initPickerDatas()
        ll_area.setOnClickListener {
            checkPermission2(2)
        }
        ll_address.setOnClickListener {
            context?.resources?.getColor(R.color.colorAccent)
                ?.let { it1 -> tv_address_content.setTextColor(it1) }
            context?.resources?.getColor(R.color.color343434)
                ?.let { it1 -> tv_price_content.setTextColor(it1) }
            sort = 1
            // requestSportVenuesList defaults to the first page, so changing the sort starts again
            // from PAGE_START.
            requestSportVenuesList(cityId)
        }
        ll_price.setOnClickListener {
            context?.resources?.getColor(R.color.color343434)
                ?.let { it1 -> tv_address_content.setTextColor(it1) }
            context?.resources?.getColor(R.color.colorAccent)
                ?.let { it1 -> tv_price_content.setTextColor(it1) }
            sort = 2
            requestSportVenuesList(cityId)
        }
        tv_venue_map.setOnClickListener {
            val mIntent = Intent(this@BookingVenuesFragment.context, VenueMapActivity::class.java)
            mIntent.putExtra("mConfigId", mConfigId)
            startActivity(mIntent)
        }
        //切换分类
        tab_category.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The page reset here repeats what requestSportVenuesList does for a first-page
                // load.
                mPageIndex = CommConstants.PAGE_START
                val mVenuesOrganItem = mVenuesOrganItem[position]
                mConfigId = mVenuesOrganItem.itemConfigId!!
                requestSportVenuesList(cityId)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun checkPermission2(type: Int) {
        // dialogBean is null when the fragment has no context, and then the permission is not
        // requested at all.
        val dialogBean = context?.let {
            BaseDialogBean(it,
                "提示",
                "需要开启定位权限",
                "稍后开启",
                "开启",
                object : CommonDialog.OnDialogListener {
                    override fun onClickImgCancle() {
                    }

                    override fun onClickCancle() {

                    }

                    override fun onClickSure() {
                        // Confirming the dialog calls checkPermission2 again with the same type,
                        // which asks for the permission once more.
                        checkPermission2(type)
                    }

                },
                true
            )
        }
        if (dialogBean != null) {
            //定位权限
            val mRxPermission = RxPermissions(context as Activity)
            PermissionUtils.permissionRequest(
                mRxPermission,
                dialogBean,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                LocationPermissionCallback(this, type)
            )
        }
    }

    /**
     * 实现延迟加载
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        //fragment对用户可见时进行懒加载
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips calls made before the view exists. Each time the fragment becomes
        // visible it reloads the list for CityDatas.cityId, which may differ from the cityId
        // field, and after the first visible time it also refreshes the banner.
        if (isVisibleToUser && view != null) {
            requestSportVenuesList(CityDatas.cityId)
            if (isFirst) {

            } else {
                setBanner()
            }

            isFirst = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after posting, so LocationEvent(2, "") is posted only on the
        // first resume after the flag is set.
        if (isJumpOpenLocation) {
            EventBus.getDefault().post(LocationEvent(2, ""))
            isJumpOpenLocation = false
        }
    }

    protected fun initStateView() {
        pagerManger = MyPageManager.init(
            mBookRecyclerView, false,
            object : MyPageListener() {
                override fun onReallyRetry() {
                    requestSportVenuesList(cityId)
                }

                override fun onEmtptyViewClicked(emptyView: View?) {
                    // A click on the empty view only makes it unclickable; reloading happens
                    // through onReallyRetry.
                    emptyView?.isClickable = false
                }
            })
    }

    /**
     * 场馆列表
     */
    private fun initRecyclerView() {
        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setPrimaryColors(Color.WHITE)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more keeps the page index and requests the next page with firstPage false.
                // It also requests the banner again.
                mPageIndex = ++mPageIndex
                setBanner()
                requestSportVenuesList(cityId, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = CommConstants.PAGE_START
                requestSportVenuesList(cityId)
            }
        })
        mBookRecyclerView.layoutManager = LinearLayoutManager(context)
        mBookRecyclerView.adapter = mAdapter
    }

    @Subscribe
    fun onEvent(event: SmartEventBus) {
        // A type 1 event with isMove false slides the map button back after 500 ms. A type 2 event
        // with isMove true slides it out after 100 ms.
        if (event.type == 1) {//从下往上，假如正在下去停止，监听到了向上的拖动，将将下去取消，再去向上
            if (!event.isMove) {
                handler.postDelayed({
                    stopAnimation()
                }, 500)
                hasAnimation = false
            }
        } else if (event.type == 2) {
            if (event.isMove) {
                handler.postDelayed({
                    startAnimation()
                }, 100)
            }
        }
    }

    /**
     * Moves tv_venue_map 90 dp to the right over 500 ms. If the set is already running, it tries
     * start again after 500 ms and does not wait for the end.
     */
    private fun startAnimation() {
        val yTranslation =
            ObjectAnimator.ofFloat(
                tv_venue_map,
                "translationX",
                0F,
                BGABannerUtil.dp2px(context, 90F).toFloat()
            )
        // playTogether is called on the same AnimatorSet on every call, each time with a newly
        // created animator.
        startAnimation.playTogether(yTranslation)
        startAnimation.duration = 500
        if (!startAnimation.isRunning) {
            startAnimation.start()
            hasAnimation = true
        } else {
            handler.postDelayed({
                startAnimation.start()
                hasAnimation = true
            }, 500)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only startAnimation is cancelled here. Delayed runnables already posted to handler stay
        // queued.
        startAnimation.cancel()
    }

    private var hasAnimation = false
    /**
     * The reverse of startAnimation: moves tv_venue_map from 90 dp back to 0. It does not start
     * while the set is still running.
     */
    private fun stopAnimation() {
        val yTranslation =
            ObjectAnimator.ofFloat(
                tv_venue_map,
                "translationX",
                BGABannerUtil.dp2px(context, 90F).toFloat(),
                0F
            )
        endAnimation.playTogether(yTranslation)
        endAnimation.duration = 500
        if (!endAnimation.isRunning) {
            endAnimation.start()
        }
    }

    /** Loads the first page, or with firstPage false the page mPageIndex (load more). */
    fun requestSportVenuesList(cityid: String, firstPage: Boolean = true) {
        if (firstPage) mPageIndex = CommConstants.PAGE_START
        longlng = CityDatas.longitude;
        latlng = CityDatas.latitude;
        request(
            SportsVenuesApi.getSportVenuesListForList(
                cityid, countryId, mConfigId, latlng, longlng, null, mPageIndex, CommConstants.PAGE_SIZE, sort, UserManager.user?.userId
            ),
            success = {
                putData(it);
            },
            error = RequestFailureCallback(this)
        )
    }


    fun putData(data: List<SportsStadiumListVO>?) {
        // A first-page result replaces the list, and later pages add to it. An empty page adds
        // nothing, but the end-of-data check below still applies to it.
        if (mPageIndex == CommConstants.PAGE_START) {
            mData.clear()
        }
        if (data != null && data.isNotEmpty()) {
            mData.addAll(data)
        }
        // Null is a failed request: the next load more asks for the same page again.
        if (data == null && mPageIndex > CommConstants.PAGE_START) mPageIndex--
        checkEmpty()
        refresh_layout?.finishRefresh()
        // The third argument tells the refresh layout there is no more data. That is true when a
        // non-null page holds fewer than PAGE_SIZE items: for example, PAGE_SIZE items then fewer
        // on the next page ends loading. A null result never sets it.
        refresh_layout?.finishLoadMore(0, true, data != null && data.size < CommConstants.PAGE_SIZE)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the empty state or the content from what mData holds after the last load, and also
     * ends any refresh still in progress.
     */
    fun checkEmpty() {
        refresh_layout?.finishRefresh()
        if (mData.isEmpty()) {
            pagerManger.showEmpty()
        } else {
            pagerManger.showContent()
        }
    }

    /**
     *  获取城市
     */
    private fun initPickerDatas() {
        // Province and city lists from CitysManager are added to the options lists; calling this
        // twice would add them twice.
        val manager = CitysManager(context)
        val list_pro: List<ProvinceBean> = manager.allProvinces// 获取数据
        val list_city: ArrayList<List<CitysBean>> = manager.allCities// 获取数据
        options1Items3.addAll(list_pro)
        options1Items4.addAll(list_city)
    }

    /**
     * 加载图片页面的调用方法
     *
     * @return ImageView
     */
    private fun getPageView(resid: Int): View {
        val imageView = ImageView(context)
        imageView.setImageResource(resid)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * Each call sends the banner request again, and its success sets a new adapter and data. A
     * null response leaves an empty banner, and a missing pictureUrl becomes an empty string
     * passed to loadImage.
     */
    private fun setBanner() {
        request(
            SportsVenuesApi.getBannerList("1"),
            success = {
                bannerList = it ?: ArrayList()
                banner.setAdapter(BGABanner.Adapter<ImageView, String> { _, itemView, model, _ ->
                    itemView.loadImage(itemView.context, model, R.drawable.icon_img_default)
                })
                banner.setData(bannerList.map { it.pictureUrl ?: "" }, null)
            },
            error = {
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            })
        // 轮播图圆角裁剪
        banner.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Clips the banner to a rectangle with rounded 8 dp corners, using the view's size
                // at the time the outline is asked for.
                outline.setRoundRect(0, 0, view.width, view.height, BGABannerUtil.dp2px(view.context, 8F).toFloat())
            }
        }
        banner.clipToOutline = true
        banner.setDelegate { banner: BGABanner, itemView: ImageView?, model: String?, position: Int ->
            if (bannerList.isNotEmpty()) {
                // Only non-empty jumpUrl values that contain "http" open BrowserActivity. The
                // empty check before it is what lets the !! on contains pass.
                if (!TextUtils.isEmpty(bannerList[position].jumpUrl)) {
                    if (bannerList[position].jumpUrl.let { it1 ->
                            it1?.contains(
                                "http"
                            )
                        }!!) {
                        val intent = Intent(
                            context,
                            BrowserActivity::class.java
                        )
                        intent.putExtra("load_url", bannerList[position].jumpUrl.toString())
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK and a City extra changes anything. The adapter
        // refresh and LocationEvent post happen even when no city comes back.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                mAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(LocationEvent(2, ""))
                val city: City? = data?.getParcelableExtra("intent_changed_city")
                if (city != null) {
                    if (!CityDatas.citydata?.cityName.isNullOrEmpty()) {
                        if (CityDatas.citydata?.cityName?.equals("成都市") == true) {
                            longlng = CityDatas.NORMAL_LONGITUDE;
                            latlng = CityDatas.NORMAL_LATITUDE;
                        }
                    } else {
                        longlng = CityDatas.NORMAL_LONGITUDE;
                        latlng = CityDatas.NORMAL_LATITUDE;
                    }
                    // The global CityDatas and the local cityId are updated together, so list
                    // loads that read either one use the new city.
                    CityDatas.citydata = city//更改当前城市
                    CityDatas.cityId = city.cityId.toString()
                    cityId = CityDatas.cityId
                    ToastUtil.showToast("切换至" + city.cityName)
                    tv_city.text = city.cityName
                    isChange = true

                    EventBus.getDefault().post(CityEvent(0, city.cityId.toString()))

                    // Clears the district selection for the new city before its districts are
                    // fetched.
                    countryId = null
                    countryPosition = 0
                    tv_area_content.text = "全部"
                    getCountryByCityId(city.cityName)
                }
            }
        }


    }


    @Subscribe
    fun onEvent(event: CityMapEvent) {
        if (isChange) return
        // Tag 1 syncs the label, city id and coordinates from CityDatas and fetches the districts.
        // Tag 2 only changes the label text.
        if (event.tag == 1) {
            tv_city.text = CityDatas.citydata?.cityName ?: "成都市"
            cityId = CityDatas.cityId
            longlng = CityDatas.longitude
            latlng = CityDatas.latitude
            getCountryByCityId(CityDatas.citydata?.cityName)
        } else if (event.tag == 2) {
            tv_city.text = "成都市"
        }
    }

    private fun getCountryByCityId(cityName: String?) {
        // The loading indicator stays up until the districts answer; CountyListLoadedCallback
        // fills CityDatas.mCountryList and reloads the list.
        showLoading()
        // On error the loading indicator is hidden and the list still loads with the current
        // countryId, so a failed district fetch does not leave the list empty.
        request(
            SportsVenuesApi.getCities(),
            success = CountyByCityCallback(this, cityId),
            error = {
                hideLoading()
                requestSportVenuesList(cityId)
                ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
            }
        )
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = mFragments.size
        override fun getPageTitle(position: Int) = mTabCategoryTitles[position]
        override fun getItem(position: Int) = mFragments[position]
        /**
         * Item ids come from the fragment's hashCode, so a replaced fragment at the same position
         * gets a new id.
         */
        override fun getItemId(position: Int) = mFragments[position].hashCode().toLong()

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE
    }
}
