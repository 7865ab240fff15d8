/*
 * Shows one competition, loaded by the id passed in the intent, with a sign-up button, a WeChat
 * share entry, a horizontal list of event items and a tabbed, sectioned detail list. initViews
 * wires the views and calls requestData; on success putData fills the header, sets the sign-up
 * state from activityStatus, and calls setRecycerData, which picks two to four sections and adds
 * one tab per section. Tabs and the vertical list stay in step through shared state: isScroll
 * stops tab clicks from scrolling while the list moves, and onScrolled selects the tab of the
 * first visible section. MyAdapter adds a footer spacer so the last section can scroll to the top.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.android.library.YLCircleImageView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.competition.ActivityItemVOS
import com.brivoro.sports.onepat.entity.competition.BallAdapter
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityInfoVO
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.ShareBottomDialog
import com.brivoro.sports.onepat.utils.competition.Item
import com.brivoro.sports.onepat.utils.competition.ItemDemoAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.FixAppBarLayoutBehavior
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.GlideUtils
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

class CompetitionActivity : BaseActivity(R.layout.activity_competition) {
    companion object {
        /**
         * View types returned by MyAdapter.getItemViewType: one per section, plus a single
         * trailing footer.
         */
        const val VIEW_TYPE_ITEM = 0x01
        const val VIEW_TYPE_FOOTER = 0x02
        /**
         * Intent extra key read in initViews; the sign-up click passes the same string literal on
         * to CompetitionTypeActivity.
         */
        const val ACTIVITY_ID = "activity_id"
    }

    /**
     * Stays 0 when the intent has no extra, and is then sent as is to the detail and share
     * requests.
     */
    private var activityId = 0

    /**
     * Rebuilt by setRecycerData; its order fixes both the tab order and the adapter positions, so
     * tab index equals section position.
     */
    private var mItems = arrayListOf<Item>()                       // Item数据集合
    /**
     * True while the list is dragging or settling, including during a smooth scroll started by a
     * tab click, so onTabSelected ignores the tab changes that onScrolled makes.
     */
    private var isScroll: Boolean = false                       // RecyclerView是否滑动

    private var mTabLayout: TabLayout? = null
    private var mAppBar: AppBarLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mSmoothScroller: RecyclerView.SmoothScroller? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var bm_xy: TextView? = null
    /**
     * Lets the first tab selection, the one TabLayout makes when the first tab is added, scroll
     * without collapsing the app bar.
     */
    private var isFirstScoll = true
    /**
     * Set in putData before setRecycerData reads it: true for status "4" or "5", which adds the
     * participants section.
     */
    private var isAddTeam = false
    /**
     * True only for status "5", which adds the results section.
     */
    private var isAddChengJi = false

    private var context: Context? = null

    private lateinit var rl_share: RelativeLayout
    protected var pagerManger: MyPageManager? = null
    /**
     * Passed to MyAdapter as its starting list height, which it uses for the footer until its own
     * onLayoutCompleted writes a measured value.
     */
    var mRecyclerViewHeight: Int = 0

    /**
     * mBallAdapter holds this same list, so putData refills it in place instead of replacing it.
     */
    private var mBallList = arrayListOf<ActivityItemVOS>()


    private val mBallAdapter: BallAdapter by lazy {
        BallAdapter(mBallList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mCoodinatorLayout =
            findViewById<CoordinatorLayout>(R.id.mCoodinatorLayout)
        // The retry and empty-view callbacks do nothing beyond the base behavior.
        pagerManger = MyPageManager.init(
            mCoodinatorLayout!!,
            false,
            object : MyPageListener() {
                override fun onReallyRetry() {
                }

                override fun onEmtptyViewClicked(emptyView: View) {
                    super.onEmtptyViewClicked(emptyView)
                }
            })
        context = this
    }

    override fun initViews() {
        super.initViews()
        // The null-safe call plus the elvis covers both a missing intent and a missing extra.
        activityId = intent?.getIntExtra(ACTIVITY_ID, 0) ?: 0
        mTabLayout = findViewById<TabLayout>(R.id.tab_layout)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mAppBar = findViewById<AppBarLayout>(R.id.app_bar)
        bm_xy = findViewById<TextView>(R.id.bm_xy)
        val p: CoordinatorLayout.LayoutParams = findViewById<AppBarLayout>(R.id.app_bar)
            .getLayoutParams() as CoordinatorLayout.LayoutParams
        // Swaps in FixAppBarLayoutBehavior for the app bar's CoordinatorLayout behavior.
        p.behavior = FixAppBarLayoutBehavior()
        val mytoolbar =
            findViewById<RelativeLayout>(R.id.mytoolbar)
        mytoolbar?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        rl_share =
            findViewById<RelativeLayout>(R.id.rl_share)
        val tv_toolbar = findViewById<TextView>(R.id.tv_toolbar)
        tv_toolbar.text = ""


        // initRecyclerView runs first so mSmoothScroller and mLinearLayoutManager exist before any
        // tab can be selected.
        initRecyclerView()
        initTabLayout()

        initData()

        val btn_now_bm = findViewById<Button>(R.id.btn_now_bm)
        // Stays disabled until putData sees a non-empty activityStatus; if the request fails,
        // putData gets null and leaves it disabled.
        btn_now_bm.isEnabled = false

        findViewById<Button>(R.id.btn_now_bm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {


                    // A missing user counts as id 0, so the click opens login instead of the
                    // sign-up flow.
                    val uid = UserManager.getUser()?.userId ?: 0
                    if (uid > 0) {
                        val intent = Intent(this@CompetitionActivity, CompetitionTypeActivity::class.java)
                        intent.putExtra("activity_id", activityId)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this@CompetitionActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            })
        showLoading()
        requestData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Umeng share SDK, which the share dialog may start.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both paths hide the loading view first; the failure path calls putData(null), which returns
     * without touching the views, and then hands the error to ResponseExceptionHandler.
     */
    private fun requestData() {
        SportsVenuesApi.getCompetitionById(activityId).request({
            hideLoading()
            putData(it)
        }, {
            hideLoading()
            putData(null)
            ResponseExceptionHandler.handle(this, it, false, { }, { }, { }, { })
        })
    }

    /**
     * Only runs when the data is non-null. It sets the status flags before setRecycerData so the
     * section count matches the status, and fills mBallList before assigning mBallAdapter.
     */
    private fun putData(mCompetitionActivityInfoVO: CompetitionActivityInfoVO?) {
        mCompetitionActivityInfoVO?.run {


            // Reset first so a status other than "4" or "5" gives only the two base sections.
            isAddTeam = false
            isAddChengJi = false
            if (!TextUtils.isEmpty(this.activityStatus)) {
                val btn_now_bm = findViewById<Button>(R.id.btn_now_bm)
                // Any non-empty status enables sign-up; the "4" and "5" branches disable it again
                // and grey it out.
                btn_now_bm.isEnabled = true
                findViewById<Button>(R.id.btn_now_bm)
                    .setBackgroundColor(resources.getColor(R.color.colorAccent))
                // Each of "2", "4" and "5" shows the badge with its own drawable; any other status
                // hides it.
                if (this.activityStatus == "2") {
                    findViewById<ImageView>(R.id.img_bm)
                        ?.visibility = View.VISIBLE
                    GlideUtils.setImageById(
                        this@CompetitionActivity,
                        R.drawable.ic_common_apply_bming,
                        findViewById(R.id.img_bm)
                    )
                } else if (this.activityStatus == "4") {
                    // 报名已结束

                    isAddTeam = true
                    findViewById<ImageView>(R.id.img_bm)
                        ?.visibility = View.VISIBLE
                    GlideUtils.setImageById(
                        this@CompetitionActivity,
                        R.drawable.ic_common_apply_jxing,
                        findViewById(R.id.img_bm)
                    )
                    findViewById<Button>(R.id.btn_now_bm)
                        .text = "报名已结束"
                    btn_now_bm.isEnabled = false
                    findViewById<Button>(R.id.btn_now_bm)
                        .setBackgroundColor(resources.getColor(R.color.colorc4c4c4))
                } else if (this.activityStatus == "5") {
                    // 比赛完成
                    isAddTeam = true
                    isAddChengJi = true
                    findViewById<ImageView>(R.id.img_bm)
                        ?.visibility = View.VISIBLE
                    GlideUtils.setImageById(
                        this@CompetitionActivity,
                        R.drawable.ic_common_apply_end,
                        findViewById(R.id.img_bm)
                    )
                    findViewById<Button>(R.id.btn_now_bm)
                        .text = "报名已结束"
                    btn_now_bm.isEnabled = false
                    findViewById<Button>(R.id.btn_now_bm)
                        .setBackgroundColor(resources.getColor(R.color.colorc4c4c4))
                } else {
                    findViewById<ImageView>(R.id.img_bm)
                        ?.visibility = View.GONE
                }
            } else {
                findViewById<ImageView>(R.id.img_bm)
                    ?.visibility = View.GONE
            }
            this.competitionPicture?.let {
                var imgPic = findViewById<YLCircleImageView>(R.id.imgPic)
                GlideUtils.setImageByUrl(
                    this@CompetitionActivity,
                    it,
                    imgPic
                )
            }
            // Each putData call sets a new listener, replacing the previous one.
            rl_share.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The WeChat API object is created and registered on every click, and
                    // installation is checked before any request is sent.
                    val api = WXAPIFactory.createWXAPI(this@CompetitionActivity, null)
//将应用的appId注册到微信
                    api.registerApp(AppConfig.WX_APPID)

                    if (api.isWXAppInstalled) {
                        showLoading()
                        SportsVenuesApi.getShareWebInfo(
                            this@CompetitionActivity.activityId,
                            activityName
                        ).request({
                            this@CompetitionActivity.hideLoading()
                            // The dialog opens only when the response carries a non-empty
                            // activityName; otherwise the click ends quietly after the loading
                            // view hides.
                            if (!TextUtils.isEmpty(it?.activityName)) {
                                val shareDialog = ShareBottomDialog(this@CompetitionActivity, it)
                                shareDialog.shareDialog()
                            }
                        }, {
                            this@CompetitionActivity.hideLoading()
                            ResponseExceptionHandler.handle(this@CompetitionActivity, it, false, { }, { }, { }, { })
                        })
                    } else {
                        val t = Toast.makeText(this@CompetitionActivity, "未安装微信", Toast.LENGTH_SHORT)
                        t.show()
                    }

                }
            })
            val tv_title_name = findViewById<TextView>(R.id.tv_title_name)
            tv_title_name.text = activityName
            val tv_toolbar = findViewById<TextView>(R.id.tv_toolbar)
            tv_toolbar.text = activityName
            val tv_bmtime = findViewById<TextView>(R.id.tv_bmtime)
            // Nulls in these fields are printed as the text "null" by Kotlin string concatenation.
            tv_bmtime.text = "报名时间:" + startSignDate + " 至 " + endSignDate

            val tv_bstime = findViewById<TextView>(R.id.tv_bstime)
            tv_bstime.text = "比赛时间:" + startDate + " 至 " + endDate
            val tv_address = findViewById<TextView>(R.id.tv_bs_address)
            tv_address.text = "比赛地点:" + addrDetail

            // Must follow the flag updates above, since setRecycerData reads isAddTeam and
            // isAddChengJi to pick the sections.
            setRecycerData(this)

            // When activityItemVOS is null, mBallList keeps its old contents.
            this.activityItemVOS?.run {
                mBallList.clear()
                mBallList.addAll(this)
            }

            // The share button is hidden when the competition has no items. INVISIBLE keeps its
            // space in the layout.
            if((mBallList?.size?:0) == 0){
                rl_share?.visibility = View.INVISIBLE
            }

            // Assigned after mBallList is filled; the adapter is lazy, so it is created here on
            // first use.
            findViewById<RecyclerView>(R.id.recyclerBall).adapter = mBallAdapter
        }

    }

    /**
     * Builds sections in a fixed order: sign-up notes, rules, then participants if isAddTeam, then
     * results if isAddChengJi. Each holds the competition with its own itemType. For status "5"
     * that gives four sections and four tabs; for "4" three; otherwise two.
     */
    private fun setRecycerData(
        mCompetitionActivityInfoVO: CompetitionActivityInfoVO?
    ) {
        mItems = java.util.ArrayList<Item>()
        val item1 = Item()
        item1.name = "报名须知"
        val consumers = java.util.ArrayList<CompetitionActivityInfoVO>()
        // The first section stores the passed object itself with itemType set to 5; the other
        // three call copy() and set itemType on the result.
        mCompetitionActivityInfoVO?.run {
            itemType = 5
            consumers.add(this)
        }
        item1.mSubItems = consumers


        val item2 = Item()
        item2.name = "赛事规程"
        val consumers2 = java.util.ArrayList<CompetitionActivityInfoVO>()
        mCompetitionActivityInfoVO?.run {
            val mCompetitionActivityInfoVO1 = copy()
            mCompetitionActivityInfoVO1.itemType = 2
            consumers2.add(mCompetitionActivityInfoVO1)
        }
        item2.mSubItems = consumers2

        val item3 = Item()
        item3.name = "参赛人员/团队"
        val consumers3 = java.util.ArrayList<CompetitionActivityInfoVO>()
        mCompetitionActivityInfoVO?.run {
            val mCompetitionActivityInfoVO2 = copy()
            mCompetitionActivityInfoVO2.itemType = 1
            consumers3.add(mCompetitionActivityInfoVO2)
        }
        item3.mSubItems = consumers3

        val item4 = Item()
        item4.name = "赛事成绩"
        val consumers4 = java.util.ArrayList<CompetitionActivityInfoVO>()
        mCompetitionActivityInfoVO?.run {
            val mCompetitionActivityInfoVO3 = copy()
            mCompetitionActivityInfoVO3.itemType = 4
            consumers4.add(mCompetitionActivityInfoVO3)
        }
        item4.mSubItems = consumers4

        mItems.add(item1)
        mItems.add(item2)
        if(isAddTeam){
            mItems.add(item3)
        }
        if(isAddChengJi){
            mItems.add(item4)
        }
        // One tab per section in list order, so tab index matches adapter position. Tabs are added
        // to those already present.
        for (menuItem in mItems) {
            mTabLayout?.run {
                val tab = newTab() ?: return@run
                tab.setText(menuItem.name)?.let { addTab(it)}
            }
        }
        // Throws from the !! if mRecyclerView is null. The adapter gets the activity's
        // mRecyclerViewHeight as its starting height.
        val mAdapter = mRecyclerView?.let {
            MyAdapter(
                mItems,
                mRecyclerViewHeight,
                it
            )
        }!!
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Turns the two bracketed titles in the consent line into tappable, colored links.
     */
    private fun initData() {

        val spanStr = SpannableStringBuilder("我已阅读《用户协议》、《安全须知》，并同意所述内容")
        // Offsets are character indices with exclusive ends: 4 to 10 covers the six characters of
        // the first bracketed title (indices 4 to 9), and 11 to 17 covers the second (11 to 16),
        // leaving the separator at 10 unstyled.
        spanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#1890FF")),
            4,
            10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        //设置颜色
        spanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#1890FF")),
            11,
            17,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        bm_xy?.movementMethod = LinkMovementMethod.getInstance()
        //设置点击事件
        spanStr.setSpan(Agreement(this), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(SafetyInstruction(this), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background tint shown while a link is pressed.
        bm_xy?.highlightColor = resources.getColor(R.color.transparent)
        bm_xy?.text = spanStr

    }

    /**
     * Tabs scroll when they don't fit. Selecting a tab smooth-scrolls the list to the section at
     * that index, unless the list is already moving.
     */
    private fun initTabLayout() {
        mTabLayout?.setTabMode(TabLayout.MODE_SCROLLABLE)
        mTabLayout?.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                R.color.colorOrange
            )
        )
        mTabLayout?.setTabTextColors(
            ContextCompat.getColor(this, R.color.color333333),
            ContextCompat.getColor(this, R.color.colorOrange)
        )

        //Tab点击监听
        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 没有滑动时，点击Title切换recyclerView到item下标的位置
                val index = tab.position
                // Skipped while the list scrolls, so a tab chosen by onScrolled doesn't start a
                // scroll of its own.
                if (!isScroll) {
                    if (!isFirstScoll) {
                        // Collapses the app bar on every tab selection after the first so the
                        // section starts right under the tabs.
                        mAppBar?.setExpanded(false)
                    }
                    isFirstScoll = false
                    // The scroller is reused, so the target position is set again before each
                    // start.
                    mSmoothScroller?.targetPosition = index
                    // 将指定的item滑动到可视区域
                    mLinearLayoutManager?.startSmoothScroll(mSmoothScroller)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    /**
     * Sets up the smooth scroller for tab jumps, the scroll listener that keeps tabs in step, and
     * the horizontal item list.
     */
    private fun initRecyclerView() {

        mSmoothScroller = object : LinearSmoothScroller(this) {
            // SNAP_TO_START lines the target section's top up with the list's top instead of
            // stopping as soon as it is visible.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return mLinearLayoutManager?.computeScrollVectorForPosition(targetPosition)
            }
        }

        mLinearLayoutManager = LinearLayoutManager(this)
        mRecyclerView?.layoutManager = mLinearLayoutManager
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only IDLE clears the flag; dragging and settling both set it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false
                } else {
                    isScroll = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Picks the tab at the first visible position. At the footer position (mData.size)
                // getTabAt returns null and nothing changes; checking isSelected first avoids
                // selecting a tab that is already selected.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // 设置Title的滑动
                val tabAt = mTabLayout?.getTabAt(layoutManager.findFirstVisibleItemPosition())
                if (null != tabAt && !tabAt.isSelected) {
                    tabAt.select()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerBall).apply {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            // Horizontal list of the competition's event items; its nested scrolling is off.
            layoutManager = LinearLayoutManager(this@CompetitionActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Lays out one row per section, each with a non-scrolling inner list of that section's
     * sub-items, plus one footer spacer at the end.
     */
    inner class MyAdapter(
        data: List<Item>,
        mRecyclerViewHeight: Int,
        mRecyclerView: RecyclerView
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        protected var mData: List<Item> = data
        /**
         * One pool shared by all inner lists, so their item views can be reused across sections.
         */
        private val mRecycledViewPool = RecyclerView.RecycledViewPool()
        /**
         * Height of the section row that last finished laying out its inner list;
         * onCreateViewHolder uses it to size the footer.
         */
        internal var itemHeight = 0
        var mRecyclerViewHeight = 0
        var mRecyclerView: RecyclerView

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val vh: RecyclerView.ViewHolder
            // The footer is a plain View whose height is the list height minus the last measured
            // row height. For example, with a 1200 px list and an 800 px row it gets 400 px, just
            // enough for that row to scroll to the top.
            if (viewType == VIEW_TYPE_ITEM) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.demo_item, parent, false)
                vh = ItemViewHolder(view)
            } else {
                val view = View(parent.context)
                Log.e(
                    "footer",
                    "parentHeight: " + mRecyclerViewHeight + "--itemHeight: " + itemHeight
                )
                //撑满剩余高度，使最后一个条目可滚动到顶部
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mRecyclerViewHeight - itemHeight
                )
                vh = FooterViewHolder(view)
            }
            return vh
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == VIEW_TYPE_ITEM) {
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.mTitle.text = mData[position].name

                val recyclerView = itemViewHolder.mRecyclerView
                recyclerView.setRecycledViewPool(mRecycledViewPool)
                recyclerView.setHasFixedSize(false)
                recyclerView.isNestedScrollingEnabled = false

                // The first row hides its footer strip; rows 1 to 3 label it with a section name
                // chosen by position, not taken from mData, and any later row hides it.
                if (position == 0) {
                    itemViewHolder.line_one.visibility = View.GONE
                    itemViewHolder.ll_footer.visibility = View.GONE
                } else {
                    // line_one is hidden at every position.
                    itemViewHolder.line_one.visibility = View.GONE
                    itemViewHolder.ll_footer.visibility = View.VISIBLE
                    if(position == 1){
                        itemViewHolder.tv_footer.text = "赛事规程"
                    }else if(position == 2){
                        itemViewHolder.tv_footer.text = "参赛人员/团队"
                    }else if(position == 3){
                        itemViewHolder.tv_footer.text = "赛事成绩"
                    }else{
                        itemViewHolder.ll_footer.visibility = View.GONE
                    }
                }

                /*
                    布局完成后记录列表高度与条目高度，供底部占位使用
                */
                val linearLayoutManager =
                    object : LinearLayoutManager(recyclerView.context) {
                        // Inner lists never scroll on their own; the outer list moves them as
                        // whole rows.
                        override fun canScrollVertically(): Boolean {
                            return false
                        }


                        // Records the outer list's height and this row's height after each inner
                        // layout, so the values come from whichever row laid out most recently.
                        override fun onLayoutCompleted(state: RecyclerView.State) {
                            super.onLayoutCompleted(state)

                            this@MyAdapter.mRecyclerViewHeight = this@MyAdapter.mRecyclerView.height
                            itemHeight = itemViewHolder.itemView.height
                            Log.e(
                                "onLayoutCompleted",
                                "itemHeight: " + itemHeight + "--" + position
                            )
                        }
                    }

                // A new layout manager and ItemDemoAdapter are made on every bind, so a recycled
                // holder is fully reset to the new position's data.
                recyclerView.layoutManager = linearLayoutManager

                val demoAdapter = ItemDemoAdapter(mData[position].mSubItems, this@CompetitionActivity)
                recyclerView.setAdapter(demoAdapter)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Position mData.size is one past the last section, which is the footer added by
            // getItemCount.
            return if (position == mData.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
        }

        override fun getItemCount(): Int {
            return mData.size + 1
        }


        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ll_footer = itemView.findViewById<LinearLayout>(R.id.ll_footer)
            val tv_footer = itemView.findViewById<TextView>(R.id.tv_footer)
            val mTitle = itemView.findViewById<TextView>(R.id.demo_item_text)
            val mRecyclerView =
                itemView.findViewById<RecyclerView>(R.id.demo_item_recycler_view)
            val line_one = itemView.findViewById<View>(R.id.line_one)
        }

        inner class FooterViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)


        /**
         * Copies the constructor values into the fields the view holders and layout callback use.
         */
        init {
            this.mRecyclerViewHeight = mRecyclerViewHeight
            this.mRecyclerView = mRecyclerView
        }
    }


    /**
     * Clickable span for the first bracketed title; opens BrowserActivity with a fixed address
     * under load_url whose agreementId is 1.
     */
    private class Agreement(context: Context) :
        ClickableSpan() {
        var context: Context

        override fun onClick(widget: View) {
            var intent = Intent(context, BrowserActivity::class.java)

            var mUrl= "https://docs.example/page/userAgree/index.html?agreementId=1"
            intent.putExtra("load_url", mUrl)
            context.startActivity(intent)
        }

        /**
         * Overriding without calling super stops ClickableSpan from applying the link color and
         * underline, so the ForegroundColorSpan color shows without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText=false
        }

        init {
            this.context = context
        }
    }
    /**
     * Same as Agreement except for the address, whose agreementId is 3; used on the second
     * bracketed title.
     */
    private class SafetyInstruction(context: Context) :
        ClickableSpan() {
        var context: Context

        override fun onClick(widget: View) {
            var intent = Intent(context, BrowserActivity::class.java)
            var mUrl= "https://docs.example/page/userAgree/index.html?agreementId=3"
            intent.putExtra("load_url", mUrl)
            context.startActivity(intent)
        }

        /**
         * As in Agreement, this keeps the ForegroundColorSpan color and turns off the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText=false
        }
        init {
            this.context = context
        }

    }

}
