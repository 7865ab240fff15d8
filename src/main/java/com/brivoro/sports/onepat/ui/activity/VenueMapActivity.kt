/*
 * Shows sports venues on an AMap map as clustered markers, lets the user filter them by venue
 * type, search them by name, open a detail card for one venue, and start driving navigation or the
 * venue page from that card. At startup the activity asks for location permission. Once it is
 * granted, the map uses this activity as its location source: a one-shot location client recentres
 * the camera and hands the located city name to a city lookup. addPoint turns venue lists into
 * RegionItem entries in items and counts venues per type for the bottom filter list. A filtered
 * subset is kept in mSelectItems, and isSelectOne decides which of the two lists search and marker
 * taps read. Results from background threads and posted tasks come back through the main-thread
 * handler, whose message 1 shows search results.
 */
package com.brivoro.sports.onepat.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.entity.SelectMapBean
import com.brivoro.sports.onepat.entity.competition.MyBallAdapter
import com.brivoro.sports.onepat.entity.map.Cluster
import com.brivoro.sports.onepat.entity.map.ClusterClickListener
import com.brivoro.sports.onepat.entity.map.ClusterOverlay
import com.brivoro.sports.onepat.entity.map.ClusterRender
import com.brivoro.sports.onepat.entity.map.RegionItem
import com.brivoro.sports.onepat.entity.map.SearchMapAdapter
import com.brivoro.sports.onepat.entity.map.SportsStadiumMapVO
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.SelectMapAdapter
import com.brivoro.sports.onepat.utils.DistanceFormat
import com.brivoro.sports.onepat.utils.PermissionUtils
import com.brivoro.sports.onepat.utils.SelectMapUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_venue_map.*

import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.network.request
import lib.comm.utils.SoftInputUtil
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

/**
 * Acts as the cluster overlay's icon source and click target, the map's location source, the
 * location client's listener, and the receiver told by the overlay when markers finish adding.
 */
class VenueMapActivity() : BaseActivity(R.layout.activity_venue_map), ClusterRender, ClusterClickListener, LocationSource,
    AMapLocationListener, ClusterOverlay.OnAddMarkerFinishListener {

    /**
     * Map callback stored by activate and fed each successful fix; deactivate clears it, so fixes
     * after a pause are not forwarded.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Built by activate and destroyed and nulled by deactivate, so the first activate after each
     * pause creates a new client.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOptionNew: AMapLocationClientOption? = null

    /**
     * 权限
     */
    lateinit var mRxPermissions: RxPermissions


    /**
     * Set by onLocationChanged. The map-loaded callback reads it to choose between the located
     * point at zoom 12 and the default point at zoom 16.
     */
    private var onLocationSucc: Boolean = false
    private var canMove: Boolean = true


    /**
     * Assigned in onCreate from mMapView, so any use before that throws, since the property is
     * lateinit.
     */
    internal lateinit var aMap: AMap


    /**
     * Venue picked from the search results; onAddFinish fills the card from it after a marker
     * change caused by that search.
     */
    internal var mSportsStadiumMapVO: SportsStadiumMapVO? = null
    /**
     * Makes only the first successful fix move the camera, so later fixes leave the view where the
     * user put it.
     */
    var isHaveMove: Boolean = false

    /**
     * Guards trantionY: once it is true, the card's slide-in no longer plays.
     */
    private var haveMove: Boolean = false
    /**
     * Per-type totals that addPoint rebuilds. dealNumber adds one for each config id of a venue,
     * so a venue with several types counts under each of them, while allNumber counts each venue
     * once.
     */
    private var allNumber: Int = 0     // 全部场馆
    private var basketBallNumber: Int = 0
    private var footetBallNumber: Int = 0
    private var battleBallNumber: Int = 0
    private var pingpongNumber: Int = 0
    private var tennisNumber: Int = 0
    private var swimmingNumber: Int = 0
    /**
     * 弹框的集合
     */

    internal var bottomList: MutableList<SelectMapBean> = ArrayList()
    /**
     * Lazily wraps the same list object that addBottomList fills, so the entries added later
     * appear without replacing the adapter.
     */
    internal val mRecyclerViewAdapter: SelectMapAdapter by lazy { SelectMapAdapter(bottomList) }

    protected var pagerManger: MyPageManager? = null

    /**
     * Message 1 is sent after searchData has filled searchList. It shows the results panel if
     * anything matched, or a toast if nothing did, then refreshes the list and hides the loading
     * indicator. Runnables posted by the tasks and by searchData also run on this main-thread
     * handler.
     */
    internal val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (searchList.size > 0) {
                    if (searchRoot.visibility == View.GONE) {
                        searchRoot.visibility = View.VISIBLE
                    }
                } else {
                    ToastUtil.showToast("没有搜索到相关场馆")
                }
                notifyAdapter()
                hideLoading()
            }
        }
    }


    internal var mCurrentCountryId: String = ""
    /**
     * getCountryByCityId compares the located city against this value, so the city request is made
     * only when the city differs.
     */
    internal var mcityName: String = ""     // 当前城市的名称
    private val mBallAdapter: MyBallAdapter by lazy { MyBallAdapter(mBallList) }
    private var mBallList: ArrayList<String> = ArrayList()

    /**
     * Coordinates of the venue on the card. The navigation button does nothing while the card is
     * hidden, while either value is 0.0 (the initial state), or while either is null.
     */
    internal var currentLatlng: Double? = 0.0
    internal var currentLonglng: Double? = 0.0
    /**
     * Venue id used by the card's venue-page button; at -1, its initial value, startJumpVenues
     * does nothing.
     */
    private var stadiumId: Int? = -1
    /**
     * Read from the launching intent's mConfigId extra; it is 0 when the extra is absent.
     */
    internal var mConfigId = 0


    /**
     * haveJump is set when the user was sent to the system settings page, so coming back re-runs
     * the permission check.
     */
    override fun onStart() {
        super.onStart()
        if (haveJump)
            checkPermissionLocation()
    }

    /**
     * Asks for fine location through PermissionUtils, together with a dialog whose cancel button
     * finishes the activity and whose confirm button repeats this check. onSucc shows a loading
     * indicator and enables the map's location layer. onForbidNever opens this app's details page
     * in system settings and sets haveJump, so onStart asks again on return.
     */
    private fun checkPermissionLocation() {
        val baseDialogBean1 = BaseDialogBean(this, "提示", "需要开启定位权限", "取消", "立即开启", object : CommonDialog.OnDialogListener {
            override fun onClickImgCancle() {}
            override fun onClickCancle() {
                finish()
            }

            override fun onClickSure() {
                checkPermissionLocation()
            }
        }, true)


        PermissionUtils.permissionRequest(mRxPermissions, baseDialogBean1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            object : PermissionUtils.OnClickForbidListener {
                override fun onSucc() {
                    showLoading("定位中...", false)
                    location()
                }

                override fun onForbid() {

                }

                override fun onForbidNever() {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val url = Uri.parse("package:" + packageName)
                    intent.data = url
                    startActivity(intent)
                    haveJump = true
                }
            })
    }

    /**
     * true 表示已跳转到系统设置页，返回时重新检查定位权限
     */
    private var haveJump = false

    /**
     * Order matters here: mMapView.onCreate must run before mMapView.map is read, and aMap must be
     * set before any permission callback reaches location(), which uses aMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConfigId = if (null != intent) intent.getIntExtra("mConfigId", 0) else 0

        imgback_choosecity.setOnClickListener { finish() }
        mRxPermissions = RxPermissions(this)
        tv_title.text = "场馆分布"
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        aMap.uiSettings
        // Once the map has loaded, it centres on the stored located point if a fix has already
        // succeeded, and otherwise on the default coordinates.
        aMap.setOnMapLoadedListener {
            if (onLocationSucc) {
                val latLng = LatLng(CityDatas.latitude, CityDatas.longitude)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
            } else {
                val aLatLng = LatLng(CityDatas.NORMAL_LATITUDE, CityDatas.NORMAL_LONGITUDE)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(aLatLng, 16f))
            }
        }
        pagerManger = MyPageManager.init(rl_root, false, MyPageListener())
        checkPermissionLocation()
        // The filter entries must exist before any venue data arrives, because addPoint writes the
        // counts into them by name.
        addBottomList()
        ll_map_select.setOnClickListener(VenueMapMapDialogClickListener(this))
        // The route start is passed as 0.0, 0.0, which startNavi turns into a null start point.
        // The destination is the card's venue and its title.
        tv_navi.setOnClickListener {
            if (cardMarker.visibility == View.VISIBLE) {
                if (0.0 != currentLatlng && 0.0 != currentLonglng) {
                    currentLatlng?.let { mCurrentLatlng ->
                        currentLonglng?.let { mCurrentLonglng ->
                            startNavi(this, slat = 0.0, slon = 0.0, dlat = mCurrentLatlng, dlon = mCurrentLonglng, endName = tv_marker_title.text.toString())
                        }
                    }
                }
            }
        }
        tv_cg.setOnClickListener {
            startJumpVenues()
        }

        // Pending filter-chip rules. Tapping index 0 flips every entry to the opposite of index
        // 0's current state. Tapping another entry while select-all is on clears select-all and
        // toggles that entry. Otherwise it toggles the entry, and select-all is ticked once six or
        // more entries are selected. Example: with entries 1 to 5 selected, selecting entry 6
        // makes the count 6 and ticks index 0. repeatData later resets these flags to
        // isSureSelect.
        mRecyclerViewAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (bottomList.size > 0) {
                if (position == 0) {
                    if (bottomList[position].isSelect) {
                        for (mBottom in bottomList) {
                            mBottom.isSelect = false
                        }
                    } else {
                        for (mBottom in bottomList) {
                            mBottom.isSelect = true
                        }
                    }
                } else {
                    if (bottomList[0].isSelect) {
                        bottomList[0].isSelect = false
                        bottomList[position].isSelect = !bottomList[position].isSelect
                    } else {
                        bottomList[position].isSelect = !bottomList[position].isSelect
                        var neesSelectAll = 0
                        for (i in 0 until bottomList.size) {
                            if (bottomList[i].isSelect) {
                                neesSelectAll++
                            }
                        }
                        if (neesSelectAll >= 6) {
                            bottomList[0].isSelect = true
                        }
                    }
                }
                mRecyclerViewAdapter.notifyDataSetChanged()
            }
        }


        // The results panel follows the search field's focus: it shows while the field is focused
        // and hides when focus leaves.
        stv_search.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchRoot.visibility = View.VISIBLE
            } else {
                searchRoot.visibility = View.GONE
            }
        }
        // Setting the text to empty also fires afterTextChanged with an empty string, which resets
        // merchantName.
        view_empty.setOnClickListener {
            stv_search.setText("")
            stv_search.clearFocus()
            searchList.clear()
            searchAdapter.notifyDataSetChanged()
            SoftInputUtil.hideSoftInput(this@VenueMapActivity)
        }


        stv_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field resets merchantName and the results. Otherwise the search runs over
            // mSelectItems when a filter is active, or over items when it is not, and only hides
            // the loading indicator when that list is empty. merchantName is updated after
            // searchData is called, because searchData compares against the previous term to skip
            // a repeat. The background result is then accepted only while merchantName still
            // equals the term it was searched for.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    merchantName = ""
                    searchList.clear()
                    searchAdapter.notifyDataSetChanged()
                } else {
                    showLoading("搜索中...", false)
                    if (isSelectOne) {
                        if (mSelectItems.size > 0 && !TextUtils.isEmpty(s.toString())) {
                            searchData(s.toString(), mSelectItems)
                        } else {
                            hideLoading()
                        }
                    } else {
                        if (items.size > 0 && !TextUtils.isEmpty(s.toString()))
                            searchData(s.toString(), items)
                        else
                            hideLoading()
                    }
                    merchantName = s.toString()
                }
            }
        })


        searchRecycler.layoutManager = LinearLayoutManager(this)
        searchRecycler.adapter = searchAdapter
        // A picked result is matched against the active list by trimmed, lower-cased stadium name,
        // so when names repeat, the first venue in list order wins. The camera moves to that venue
        // at zoom 12, and the overlay is asked to change its marker. isSearchForMarker then tells
        // the next onAddFinish to open the card for mSportsStadiumMapVO.
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position <= searchList.size - 1) {
                mSportsStadiumMapVO = searchList[position]
                if (isSelectOne) {
                    if (mSelectItems.size > 0) {
                        for ((index, mItem) in mSelectItems.withIndex()) {
                            if (mItem.mSportsStadiumMapVO.stadiumName?.trim()?.toLowerCase() == mSportsStadiumMapVO?.stadiumName?.trim()?.toLowerCase()) {
                                changerMarkerImg = true
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mItem.position, 12f))    // 设置需要展示到地图中心点
                                if (mClusterOverlay != null) {
                                    isSearchForMarker = true
                                    mClusterOverlay!!.changerMarker(true, mItem)
                                }
                                break
                            }
                        }
                    } else {
                        hideLoading()
                    }
                } else {
                    if (items.size > 0) {
                        for ((index, mItem) in items.withIndex()) {
                            if (mItem.mSportsStadiumMapVO.stadiumName?.trim()?.toLowerCase() == mSportsStadiumMapVO?.stadiumName?.trim()?.toLowerCase()) {
                                changerMarkerImg = true
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mItem.position, 12f))    // 设置需要展示到地图中心点
                                if (mClusterOverlay != null) {
                                    isSearchForMarker = true
                                    mClusterOverlay!!.changerMarker(true, mItem)
                                }
                                break
                            }
                        }
                    } else {
                        hideLoading()
                    }
                }
            }
        }
        // 拦截卡片点击，避免穿透到地图
        cardMarker.setOnClickListener { }


        // Horizontal strip listing the card venue's type ids from mBallList; the
        // getSingeMarkerData methods refill that list before notifying the adapter.
        recyclerBall.setHasFixedSize(false)
        recyclerBall.isNestedScrollingEnabled = false
        recyclerBall.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerBall.adapter = mBallAdapter
    }

    internal var mClusterOverlay: ClusterOverlay? = null        // 聚合覆盖物
    /**
     * When true, getDrawAble uses a 60 dp radius instead of 50 dp. onClick also passes it to the
     * overlay together with the tapped position.
     */
    internal var changerMarkerImg = false


    internal var isSearchForMarker = false      // true 表示是根据搜索获取的覆盖物
    /**
     * Marker whose venue is on the card; set by single-venue taps and, after a search pick, by
     * onAddFinish.
     */
    private var currentMarker: Marker? = null


    /**
     * An empty name list only hides the loading indicator and leaves mSelectItems unchanged.
     */
    internal fun searchNewMarker(mNameList: List<String?>) {
        showLoading("搜索中...", false)
        if (mNameList.size > 0) {
            // Cleared before the task refills it; the task runs on the main thread, as it draws.
            mSelectItems.clear()
            handler.post(VenueMapSearchNewMarkerTask(this, mNameList))
        } else {
            hideLoading()
        }
    }


    /**
     * 搜索
     */
    internal var items = mutableListOf<RegionItem>()
    /**
     * Subset of items matching the confirmed filter; whenever isSelectOne is true, search and
     * marker taps read it instead of items.
     */
    internal var mSelectItems = mutableListOf<RegionItem>()
    internal var isSelectOne = false // 表示默认状态为全选


    /**
     * Results shown by searchAdapter. The background search never writes to this list; it is
     * cleared and refilled on the main thread.
     */
    internal var searchList: MutableList<SportsStadiumMapVO> = ArrayList()
    internal var mAllDataList: MutableList<SportsStadiumMapVO> = ArrayList()
    /**
     * Term currently in the search field. It decides whether a search that has finished is still
     * current.
     */
    private var merchantName = ""
    private val searchAdapter: SearchMapAdapter by lazy { SearchMapAdapter(searchList) }
    /**
     * Matches venues whose stadium name contains the term, ignoring case, on a new thread, and
     * collects them into a local list so the results are only published from the main thread.
     * Entries with an empty name are skipped. A call with the same term as merchantName returns at
     * once. Example: the term "ball" matches "Basketball Hall", because both are lower-cased
     * before comparing.
     */
    private fun searchData(matchName: String, mLists: MutableList<RegionItem>) {
        if (matchName == merchantName) {
            hideLoading()
            return
        }
        searchList.clear()
        val mList: MutableList<SportsStadiumMapVO> = ArrayList()
        Thread(object : Runnable {
            override fun run() {
                for (item: RegionItem in mLists) {
                    if (!TextUtils.isEmpty(item.mSportsStadiumMapVO.stadiumName)) {
                        if (item.mSportsStadiumMapVO.stadiumName!!.toLowerCase().contains(matchName.toLowerCase())) {
                            mList.add(item.mSportsStadiumMapVO)
                        }
                    }
                }
                // searchList is filled on the main thread, and only for the term still typed: a
                // search overtaken by a later keystroke is dropped. Message 1 refreshes the adapter.
                handler.post {
                    if (matchName == merchantName) {
                        searchList.clear()
                        searchList.addAll(mList)
                        handler.sendEmptyMessage(1)
                    } else if (merchantName.isEmpty()) {
                        hideLoading()
                    }
                }
            }
        }).start()
    }

    private fun notifyAdapter() {
        searchAdapter.notifyDataSetChanged()
    }

    /**
     * 恢复为已确认的选择状态
     */
    internal fun repeatData(bottomSheetDialog: BottomSheetDialog) {
        // The sheet is closed first; then every entry's isSelect is copied back from isSureSelect,
        // which discards chip taps that were never confirmed.
        bottomSheetDialog.dismiss()
        if (bottomList.size > 0) {
            for (selectBean in bottomList) {
                selectBean.isSelect = selectBean.isSureSelect
            }
            mRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 添加数据源
     */
    private fun addBottomList() {
        // Index 0 must stay the "all" entry because the selection logic treats position 0 as
        // select-all. The configIds "1" to "6" are the same keys dealNumber counts.
        bottomList.add(SelectMapBean("全部", false, configId = "-1"))
        bottomList.add(SelectMapBean("篮球场", false, configId = "1"))
        bottomList.add(SelectMapBean("足球场", false, configId = "2"))
        bottomList.add(SelectMapBean("羽毛球场", false, configId = "3"))
        bottomList.add(SelectMapBean("乒乓球场", false, configId = "4"))
        bottomList.add(SelectMapBean("网球场", false, configId = "5"))
        bottomList.add(SelectMapBean("游泳馆", false, configId = "6"))
    }


    /**
     * Registers this activity as the map's LocationSource and turns on the location layer, which
     * makes the map call activate to start locating. It also hides the zoom buttons and the
     * location button and caps zoom at 20.
     */
    private fun location() {
        aMap.maxZoomLevel = 20f
        val mUiSettings = aMap.uiSettings//实例化UiSettings类对象
        mUiSettings.isZoomControlsEnabled = false//隐藏缩放按钮
        aMap.setLocationSource(this)
        val settings = aMap.uiSettings
        settings.isMyLocationButtonEnabled = false

        aMap.isMyLocationEnabled = true
        aMap.setMyLocationType(1)
        canMove = true
    }

    /**
     * 添加覆盖物
     */
    internal fun addPoint(markerList: List<SportsStadiumMapVO>) {
        for (mMarker in markerList) {
            if (null != mMarker.latitude && null != mMarker.longitude) {
                // 判断当前点是否有值
                if (!TextUtils.isEmpty(mMarker.latitude) && !TextUtils.isEmpty(mMarker.longitude)) {
                    val latitude = mMarker.latitude!!.toDouble()
                    val longitude = mMarker.longitude!!.toDouble()
                    val latLng = LatLng(latitude, longitude, false)
                    items.add(RegionItem(latLng, mMarker))
                }
            }
        }
        // The counters are reset and then recounted over all of items. Example: venues with type
        // lists [1], [1, 6] and none give basketball 2, swimming 1 and all 3. When items is empty,
        // the filter entries keep their old numbers.
        allNumber = 0
        basketBallNumber = 0
        footetBallNumber = 0
        battleBallNumber = 0
        pingpongNumber = 0
        tennisNumber = 0
        swimmingNumber = 0
        if (items.size > 0) {
            for (mSportsStadiumMapVO in items) {
                if (null != mSportsStadiumMapVO.mSportsStadiumMapVO) {
                    val mConfigList: List<String>? = mSportsStadiumMapVO.mSportsStadiumMapVO.itemConfigIdList
                    if (mConfigList != null && mConfigList.size > 0) {
                        if (mConfigList.size == 1) {
                            dealNumber(mConfigList[0])
                        } else {
                            for (item in mConfigList) {
                                dealNumber(item)
                            }
                        }
                    }
                }
            }
            allNumber = items.size
            for (mbottomList in bottomList) {
                // Counts are matched by display name, so renaming an entry in addBottomList
                // without changing it here stops that entry's count from updating.
                when (mbottomList.name) {
                    "全部" -> {
                        mbottomList.number = allNumber
                    }
                    "游泳馆" -> {
                        mbottomList.number = swimmingNumber
                    }
                    "篮球场" -> {
                        mbottomList.number = basketBallNumber
                    }
                    "网球场" -> {
                        mbottomList.number = tennisNumber
                    }
                    "足球场" -> {
                        mbottomList.number = footetBallNumber
                    }
                    "乒乓球场" -> {
                        mbottomList.number = pingpongNumber
                    }
                    "羽毛球场" -> {
                        mbottomList.number = battleBallNumber
                    }
                    else -> {
                    }
                }
            }
            mRecyclerViewAdapter.notifyDataSetChanged()
        }
    }


    /**
     * 处理数量
     */
    private fun dealNumber(item: String) {
        // Ids outside "1" to "6" are ignored, so such a venue adds to no type total but still
        // counts toward allNumber.
        when (item) {
            "1" -> {
                basketBallNumber++
            }
            "2" -> {
                footetBallNumber++
            }
            "3" -> {
                battleBallNumber++
            }
            "4" -> {
                pingpongNumber++
            }
            "5" -> {
                tennisNumber++
            }
            "6" -> {
                swimmingNumber++
            }
            else -> {
            }
        }
    }


    /**
     * With hasMove, it centres on the stored located point at zoom 16. Otherwise, when the list
     * holds at least MARKER_SIZE items, it fits the camera with 50 px padding to the first
     * MARKER_SIZE items that have a position. Fewer positioned items leave the camera unchanged.
     * Example: 12 items of which 3 lack positions give only 9, so the camera does not move.
     */
    internal fun moveTenPointCenter(markerList: List<RegionItem>?, hasMove: Boolean) {
        if (hasMove) {
            val latlng = LatLng(CityDatas.latitude, CityDatas.longitude)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))    // 设置需要展示到地图中心点
        } else {
            if (markerList != null && markerList.size > 0) {
                if (markerList.size >= MARKER_SIZE) {
                    val builder = LatLngBounds.Builder()
                    var currentPosition = 0
                    val mCurrentList: MutableList<RegionItem> = ArrayList()
                    for (clusterItem in markerList) {
                        if (currentPosition >= MARKER_SIZE) {
                            break
                        }
                        if (clusterItem.position == null) {
                            continue
                        }
                        mCurrentList.add(clusterItem)
                        currentPosition++
                    }
                    if (mCurrentList.size >= MARKER_SIZE) {
                        if (currentPosition == MARKER_SIZE) {
                            for (clusterItem in mCurrentList) {
                                if (clusterItem.position != null) {
                                    builder.include(clusterItem.position)
                                }
                            }
                            val latLngBounds = builder.build()
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50))
                        }
                    }
                }
            }
        }
    }


    /**
     * 添加覆盖物
     */
    internal fun addMarker(markerList: List<SportsStadiumMapVO>, isSelect: Boolean) {
        // On the main thread, as the task draws the markers and the filter counts.
        handler.post(AddMarkerTask(this, markerList))
    }

    /**
     * Releases the map view, the location client and the cluster overlay. The client may already
     * be null, because onPause calls deactivate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
        if (null != mlocationClient) {
            mlocationClient!!.onDestroy()
        }
        if (null != mClusterOverlay) {
            if (null != mClusterOverlay) {
                mClusterOverlay!!.onDestroy()
            }
        }
    }

    /**
     * deactivate stops and destroys the location client on every pause, so the next activate
     * builds a new one.
     */
    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        deactivate()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * 初始化AMapLocationClientOption对象
     */
    private val defaultOption: AMapLocationClientOption
        get() {
            val mOption = AMapLocationClientOption()
            mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//设置定位模式为高精度模式
            mOption.isGpsFirst = false//设置是否gps优先
            mOption.httpTimeOut = 30000//设置网络请求超时时间
            mOption.interval = 30000//设置定位间隔
            mOption.isNeedAddress = true//设置是否返回逆地理地址信息
            mOption.isOnceLocation = true//设置是否单次定位
            mOption.isOnceLocationLatest = false//设置是否等待wifi刷新
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//设置网络请求的协议
            mOption.isSensorEnable = false//设置是否使用传感器
            mOption.isWifiScan = true
            mOption.isLocationCacheEnable = true
            mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT)//设置逆地理信息的语言
            return mOption
        }


    /**
     * 放大
     */
    private fun scaleAnimation(marker: Marker) {
        val markerAnimation = ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f)
        markerAnimation.setDuration(0)
        markerAnimation.setFillMode(1)
        markerAnimation.setAnimationListener(VenueMapScaleAnimationListener())
        marker.setAnimation(markerAnimation)
        marker.startAnimation()
    }


    /**
     * 复原
     */
    private fun scaleAnimationNormal(marker: Marker) {
        val markerAnimation = ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f)
        markerAnimation.setDuration(1000)
        marker.setAnimation(markerAnimation)
        marker.startAnimation()
    }


    /**
     * The city list is requested only when cityName differs from mcityName, and CityMatchCallback
     * receives the result. On failure, the loading indicator is hidden and the error is passed to
     * ResponseExceptionHandler.
     */
    private fun getCountryByCityId(cityName: String) {
        if (!mcityName.equals(cityName)) {
            SportsVenuesApi.getCities().request(CityMatchCallback(this, cityName), {
                hideLoading()
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            })
        }
    }


    /**
     * Zooms to fit every item in the tapped cluster with 50 px padding. A marker holding one item
     * also opens the card: the card slides in, is filled from the list entry at that position, and
     * the overlay is asked to change the icon at the marker's coordinates.
     */
    override fun onClick(marker: Marker?, cluster: Cluster) {
        val builder = LatLngBounds.Builder()
        // 处理当前点击的栏数  如果当前点击的是覆盖物 只放大覆盖物  不是则放大范围类的所有覆盖物
        val clusterItems = cluster.clusterItems!!
        for (clusterItem in clusterItems) {
            builder.include(clusterItem.position)
        }
        val latLngBounds = builder.build()
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50))
        if (null != marker && clusterItems.size <= 1) {
            currentMarker = marker
            cardMarker.visibility = View.VISIBLE
            trantionY(false)
            haveMove = true
            getSingeMarkerData(marker)
            changerMarkerImg = true
            if (mClusterOverlay != null) {
                mClusterOverlay!!.setChangerMarkerImg(changerMarkerImg, marker.options.position.latitude, marker.options.position.longitude)
            }
        }
    }

    /**
     * Finds the venue behind a marker by rebuilding a LatLng from each entry's coordinate strings
     * and comparing it with the marker's position. It searches mSelectItems when a filter is
     * active and items otherwise, and the first match wins. It fills the card, mBallList (the
     * itemConfigIds value when the type list is empty) and the coordinates and stadiumId used by
     * navigation and the venue page. With no match the title stays empty and the card views keep
     * their previous content.
     */
    private fun getSingeMarkerData(marker: Marker) {
        var title = ""
        var distance = 0.0
        var address = ""
        var imgUrl = ""
        var stadiumJoinStatus = "0"
        if (isSelectOne) {
            if (mSelectItems.size > 0) {
                for (item in mSelectItems) {
                    val currentLng = item.mSportsStadiumMapVO.latitude?.toDouble()?.let { latitude ->
                        item.mSportsStadiumMapVO.longitude?.toDouble()?.let { longitude -> LatLng(latitude, longitude) }
                    }
                    if (currentLng == marker.options.position) {
                        title = item.mSportsStadiumMapVO.stadiumName.toString()
                        distance = item.mSportsStadiumMapVO.distance
                        address = item.mSportsStadiumMapVO.cityName.toString() + item.mSportsStadiumMapVO.countyName.toString() + item.mSportsStadiumMapVO.addrDetail.toString()
                        imgUrl = item.mSportsStadiumMapVO.imgUrl.toString()
                        currentLatlng = item.mSportsStadiumMapVO.latitude?.toDouble()
                        currentLonglng = item.mSportsStadiumMapVO.longitude?.toDouble()
                        stadiumId = item.mSportsStadiumMapVO.stadiumId
                        stadiumJoinStatus = item.mSportsStadiumMapVO.stadiumJoinStatus ?: "0"
                        val list: List<String>? = item.mSportsStadiumMapVO.itemConfigIdList
                        mBallList.clear()
                        if (list != null && list.size > 0) {
                            if (list.size > 1) {
                                mBallList.addAll(list)
                            } else {
                                mBallList.add(list[0])
                            }
                        } else {
                            mBallList.add(item.mSportsStadiumMapVO.itemConfigIds.toString())
                        }
                        break
                    }
                }
            }
        } else {
            if (items.size > 0) {
                for (item in items) {
                    val currentLng = item.mSportsStadiumMapVO.latitude?.toDouble()?.let { latitude ->
                        item.mSportsStadiumMapVO.longitude?.toDouble()?.let { longitude -> LatLng(latitude, longitude) }
                    }
                    if (currentLng == marker.options.position) {
                        title = item.mSportsStadiumMapVO.stadiumName.toString()
                        distance = item.mSportsStadiumMapVO.distance
                        address = item.mSportsStadiumMapVO.cityName.toString() + item.mSportsStadiumMapVO.countyName.toString() + item.mSportsStadiumMapVO.addrDetail.toString()
                        imgUrl = item.mSportsStadiumMapVO.imgUrl.toString()
                        currentLatlng = item.mSportsStadiumMapVO.latitude?.toDouble()
                        currentLonglng = item.mSportsStadiumMapVO.longitude?.toDouble()
                        stadiumId = item.mSportsStadiumMapVO.stadiumId
                        stadiumJoinStatus = item.mSportsStadiumMapVO.stadiumJoinStatus ?: "0"
                        val list: List<String>? = item.mSportsStadiumMapVO.itemConfigIdList
                        mBallList.clear()
                        if (list != null && list.size > 0) {
                            if (list.size > 1) {
                                mBallList.addAll(list)
                            } else {
                                mBallList.add(list[0])
                            }
                        } else {
                            mBallList.add(item.mSportsStadiumMapVO.itemConfigIds.toString())
                        }
                        break
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(title)) {
            tv_marker_title.text = title
            tv_marker_mi.text = DistanceFormat.format(distance).toString()
            tv_marker_address.text = "地址：$address"
            Glide.with(this).asBitmap().placeholder(R.drawable.ic_venue).error(R.drawable.ic_venue).load(imgUrl).into(imglogo)

            mBallAdapter.notifyDataSetChanged()

            // Only a join status of exactly "1" shows the venue-page button; a missing status
            // defaults to "0" and hides it.
            if (!TextUtils.isEmpty(stadiumJoinStatus) && stadiumJoinStatus.equals("1")) {
                tv_cg.visibility = View.VISIBLE
            } else {
                tv_cg.visibility = View.GONE
            }
        }
    }


    /**
     * Fills the card directly from a search pick instead of matching by position. It still
     * requires the active list, mSelectItems or items, to be non-empty; otherwise the title stays
     * empty and the card is not updated.
     */
    private fun getSingeMarkerDataForSportsStadiumMapVO(bean: SportsStadiumMapVO?) {
        var title = ""
        var distance = 0.0
        var address = ""
        var imgUrl = ""
        var stadiumJoinStatus = "0"
        if (isSelectOne) {
            if (mSelectItems.size > 0) {
                title = bean?.stadiumName.toString()
                distance = bean?.distance ?: 0.0
                address = bean?.cityName.toString() + bean?.countyName.toString() + bean?.addrDetail.toString()
                imgUrl = bean?.imgUrl.toString()
                currentLatlng = bean?.latitude?.toDouble()
                currentLonglng = bean?.longitude?.toDouble()
                stadiumId = bean?.stadiumId
                stadiumJoinStatus = bean?.stadiumJoinStatus?:"0"
                val list: List<String>? = bean?.itemConfigIdList
                mBallList.clear()
                if (list != null && list.size > 0) {
                    if (list.size > 1) {
                        mBallList.addAll(list)
                    } else {
                        mBallList.add(list[0])
                    }
                } else {
                    mBallList.add(bean?.itemConfigIds.toString())
                }
            }
        } else {
            if (items.size > 0) {
                title = bean?.stadiumName.toString()
                distance = bean?.distance ?: 0.0
                address = bean?.cityName.toString() + bean?.countyName.toString() + bean?.addrDetail.toString()
                imgUrl = bean?.imgUrl.toString()
                currentLatlng = bean?.latitude?.toDouble()
                currentLonglng = bean?.longitude?.toDouble()
                stadiumId = bean?.stadiumId
                stadiumJoinStatus = bean?.stadiumJoinStatus?:"0"
                val list: List<String>? = bean?.itemConfigIdList
                mBallList.clear()
                if (list != null && list.size > 0) {
                    if (list.size > 1) {
                        mBallList.addAll(list)
                    } else {
                        mBallList.add(list[0])
                    }
                } else {
                    mBallList.add(bean?.itemConfigIds.toString())
                }
            }
        }

        if (!TextUtils.isEmpty(title)) {
            tv_marker_title.text = title
            tv_marker_mi.text = DistanceFormat.format(distance).toString()
            tv_marker_address.text = "地址：$address"
            Glide.with(this).asBitmap().placeholder(R.drawable.ic_venue).error(R.drawable.ic_venue).load(imgUrl).into(imglogo)

            mBallAdapter.notifyDataSetChanged()

            if (!TextUtils.isEmpty(stadiumJoinStatus) && stadiumJoinStatus.equals("1")) {
                tv_cg.visibility = View.VISIBLE
            } else {
                tv_cg.visibility = View.GONE
            }
        }
    }


    /**
     * Called by the map when location is switched off, and by onPause. It drops the map callback
     * and stops and destroys the client, so no fix is forwarded afterwards.
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient?.stopLocation()
            mlocationClient?.onDestroy()
        }
        mlocationClient = null
        mLocationOptionNew = null
    }


    /**
     * The first call builds a one-shot, high-accuracy client with address lookup and starts it. A
     * call while a client exists restarts locating instead. Both paths restyle the location
     * marker. onLocationChanged calls this again when a fix arrives without a city name.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(this)
            mLocationOptionNew = AMapLocationClientOption()
            mLocationOptionNew?.isNeedAddress = true
            //设置定位监听
            mlocationClient?.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOptionNew!!.isOnceLocation = true
            mLocationOptionNew!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位参数
            mlocationClient?.setLocationOption(mLocationOptionNew)
            mlocationClient?.startLocation()
            showLocationImg()
        } else {
            mlocationClient?.stopLocation()
            mlocationClient?.startLocation()
            showLocationImg()
        }
    }


    /**
     * 展示地图定位图标
     */
    private fun showLocationImg() {
        // The accuracy circle's stroke and fill both have zero alpha, so only the custom icon is
        // visible.
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.strokeColor(Color.argb(0, 255, 255, 255))// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 255, 255, 255))// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_img))
        myLocationStyle.showMyLocation(true)// 设置显示定位小蓝点
        aMap.setMyLocationStyle(myLocationStyle)
    }


    /**
     * A null location is ignored. On error code 0, the fix is forwarded to the map and positive
     * coordinates are stored into CityDatas; a value of 0.0 or less keeps the previous one. The
     * camera moves at zoom 12 unless isHaveMove is already set, and the city is looked up by name,
     * with an empty name restarting locating. On any other code, onLocationSucc is cleared,
     * CityDatas is reset to the default coordinates and city id, and a fixed default city name is
     * looked up.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                onLocationSucc = true
                if (mListener != null) {
                    mListener!!.onLocationChanged(aMapLocation)
                }
                CityDatas.latitude = if (aMapLocation.latitude > 0.0) aMapLocation.latitude else CityDatas.latitude
                CityDatas.longitude = if (aMapLocation.longitude > 0.0) aMapLocation.longitude else CityDatas.longitude

                if (!isHaveMove)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(aMapLocation.latitude, aMapLocation.longitude), 12f))    // 设置需要展示到地图中心点

                isHaveMove = true

                var cityName: String? = null
                try {
                    cityName = aMapLocation.city
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!TextUtils.isEmpty(cityName)) {
                    getCountryByCityId(cityName!!)
                } else {
                    mListener?.let { activate(it) }
                }

            } else {
                onLocationSucc = false
                Log.e("AmapError", "location Error, ErrCode:"

                    + aMapLocation.errorCode + ", errInfo:"
                    + aMapLocation.errorInfo)
                CityDatas.latitude = CityDatas.NORMAL_LATITUDE
                CityDatas.longitude = CityDatas.NORMAL_LONGITUDE
                CityDatas.cityId = CityDatas.NORMAL_CITY_ID
                getCountryByCityId("成都市")

            }
        }
    }

    /**
     * Called by the overlay after markers are added. Only when the change came from a search pick
     * does it post to the main thread to show the card, refresh currentMarker from the overlay,
     * fill the card from mSportsStadiumMapVO, and reset the search field, results and keyboard.
     * isSearchForMarker is cleared at once, so only the first finish after a pick does this.
     */
    override fun onAddFinish() {
        if (isSearchForMarker) {
            handler.post {
                cardMarker.visibility = View.VISIBLE
                trantionY(false)
                haveMove = true
                currentMarker = mClusterOverlay!!.getMarker(currentLatlng, currentLonglng)
                mClusterOverlay?.getmClusters()
                getSingeMarkerDataForSportsStadiumMapVO(mSportsStadiumMapVO)
                stv_search.setText("")
                stv_search.clearFocus()
                searchList.clear()
                searchAdapter.notifyDataSetChanged()
                SoftInputUtil.hideSoftInput(this@VenueMapActivity)
            }
        }
        isSearchForMarker = false
    }

    companion object {
        /**
         * Number of positioned items moveTenPointCenter needs before it fits the camera, and the
         * number it fits to.
         */
        const val MARKER_SIZE = 10
    }

    /**
     * Opens the library's route page for driving to the destination with the built-in voice and
     * multiple-route choice. A start with either coordinate at 0.0 is left null. Example: onCreate
     * passes 0.0, 0.0, so the start is null.
     */
    fun startNavi(context: Context, slat: Double, slon: Double, dlat: Double, dlon: Double, endName: String) {
        var start: Poi? = null
        if (slat != 0.0 && slon != 0.0) {
            start = Poi("我的位置", LatLng(slat, slon), "")
        }

        val end = Poi(endName, LatLng(dlat, dlon), "")
        val p = AmapNaviParams(start, null, end, AmapNaviType.DRIVER)

        p.setUseInnerVoice(true)//设置使用内置语音
        p.setMultipleRouteNaviMode(true)//设置是否开启多路径选路
        p.isNeedDestroyDriveManagerInstanceWhenNaviExit = true//关闭时销毁导航
        AmapNaviPage.getInstance().showRouteActivity(context, p, null)
    }

    private fun startJumpVenues() {
        // Does nothing while stadiumId still holds its initial -1, meaning no venue has been shown
        // on the card.
        if (stadiumId != -1) {
            val intent = Intent(this@VenueMapActivity, VenuesActivity::class.java)
            intent.putExtra("intent_venues_id", stadiumId as Serializable?)
            startActivity(intent)
        }

    }

    /**
     * Slides the card from 170 dp below into place, or back down when isClose is true, over 500
     * ms. It returns at once while haveMove is true, and the callers set haveMove right after
     * calling it, so only the first opening animates.
     */
    private fun trantionY(isClose: Boolean) {
        if (haveMove)
            return
        val animation = AnimatorSet()
        if (!isClose) {
            val translationY = ObjectAnimator.ofFloat(cardMarker, "translationY",
                dp2px(170).toFloat(), 0f)
            animation.playTogether(translationY)
        } else {
            val translationY = ObjectAnimator.ofFloat(cardMarker, "translationY",
                0f, dp2px(170).toFloat())
            animation.playTogether(translationY)
        }
        animation.duration = 500
        animation.start()

    }


    /**
     * Converts dp to px using the screen density and truncates the fraction. Example: 170 dp at
     * density 3.0 gives 510 px.
     */
    fun dp2px(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    private val mBackDrawAbles = HashMap<Int, Drawable>()
    /**
     * Keyed by the type list itself; lists with equal contents are equal keys and share one icon,
     * and venues without a type list share the null key.
     */
    private val mSingleDrawAbles = HashMap<List<String>?, Drawable>()
    /**
     * mSingleDrawAbles caches the single-venue icon by the venue's type list and key 4 the cluster
     * circle. Each is built on first need and reused by later calls.
     */
    override fun getDrawAble(clusterNum: Int, mClusterItems: MutableList<RegionItem>): Drawable? {
        // Radius is 60 dp while changerMarkerImg is set, and 50 dp otherwise. It sizes the circle
        // bitmap that is drawn when none is cached yet.
        var radius = dp2px(50)
        var bitmapDrawable: Drawable?

        if (changerMarkerImg) {
            radius = dp2px(60)
        } else {
            radius = dp2px(50)
        }

        // A single venue gets an icon by its types: several types give the combined icon, one type
        // gives the icon SelectMapUtil picks for that id, and no types give the icon for id "7".
        // An empty item list builds nothing and returns whatever is cached under its key, possibly
        // null.
        if (clusterNum == 1) {
            val types = mClusterItems.firstOrNull()?.mSportsStadiumMapVO?.itemConfigIdList
            bitmapDrawable = mSingleDrawAbles[types]
            if (bitmapDrawable == null) {
                if (mClusterItems.size > 0) {
                    val item = mClusterItems[0]
                    val list: List<String>? = item.mSportsStadiumMapVO.itemConfigIdList
                    if (null != list && list.size > 0) {
                        if (list.size > 1) {
                            bitmapDrawable = application.resources.getDrawable(R.drawable.ic_marker_all)
                        } else {
                            bitmapDrawable = SelectMapUtil.getMapImgForMarker(list[0], this)
                        }
                    } else {
                        bitmapDrawable = SelectMapUtil.getMapImgForMarker("7", this)
                    }
                }
                if (bitmapDrawable != null) {
                    mSingleDrawAbles[types] = bitmapDrawable
                }
            }
        } else {
            // Every cluster of more than one venue gets the same blue circle, which is built once
            // and then reused from key 4.
            bitmapDrawable = mBackDrawAbles[4]
            if (bitmapDrawable == null) {
                bitmapDrawable = BitmapDrawable(null, drawCircle(radius, Color.argb(255, 24, 144, 255)))
                mBackDrawAbles[4] = bitmapDrawable
            }
        }
        return bitmapDrawable
    }

    /**
     * Draws a filled circle of the given colour into a square ARGB bitmap whose side is twice the
     * radius, as a 360° pie wedge. Example: a radius of 150 px gives a 300 × 300 px bitmap.
     */
    private fun drawCircle(radius: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val rectF = RectF(0f, 0f, (radius * 2).toFloat(), (radius * 2).toFloat())
        paint.color = color
        canvas.drawArc(rectF, 0f, 360f, true, paint)
        return bitmap
    }
}
