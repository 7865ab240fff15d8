/*
 * A search screen that looks up venues when type is 1 and competitions for any other type, and
 * keeps a history of past keywords. The TextWatcher keeps merchantName in step with the search
 * box. The keyboard search action, a history tap, pull-to-refresh and load-more all call
 * requestSportVenuesList or requestCompetitionVenuesList, chosen by type. Those requests fill
 * mData or mCompetitionList and then post SearchEvent tag 0, whose handler refreshes the matching
 * adapter and ends the refresh state. History is a comma-joined string in SharedPreferences, and
 * addFlowText keeps mSearchList and its adapter in step with it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.SearchEvent
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityListVO
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.CompetitionInfoAdapter
import com.brivoro.sports.onepat.ui.adapter.SearchAdapter
import com.brivoro.sports.onepat.ui.adapter.SearchHistroyAdapter
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.utils.NetCheckUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_search.*
import lib.comm.base.BaseActivity
import lib.comm.constant.CommConstants
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchActivity : BaseActivity(R.layout.activity_search) {
    private var citydata: City? = null
    private var itemid: Int = 0

    private lateinit var sharedPreferences: SharedPreferences
    protected var pagerManger: MyPageManager? = null
    /**
     * Page number sent with each request. It is reset to PAGE_START for a new search or refresh
     * and incremented before load-more. Response handlers compare it with PAGE_START to tell a
     * fresh result from an appended page.
     */
    protected var mPageIndex = CommConstants.PAGE_START
    protected var mData: MutableList<SportsStadiumListVO> = ArrayList()
    protected var mCompetitionList:MutableList<CompetitionActivityListVO> = ArrayList()
    private var util: NetCheckUtil = NetCheckUtil()
    /**
     * Current keyword, written only by the TextWatcher and read by every search trigger.
     */
    private var merchantName: String = ""
    /**
     * A value of 1 selects venue search and any other value selects competition search. It
     * defaults to 1 when the intent has no "type" extra.
     */
    private var type = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before addFlowText runs at the end of onCreate, because the field is
        // lateinit and addFlowText reads the history from it.
        sharedPreferences = getSharedPreferences("USERS", MODE_PRIVATE)
        citydata = intent.getParcelableExtra<City>("intent_changed_city")
        itemid = intent.getIntExtra("itemid", 0)
        type = intent.getIntExtra("type", 1)

        if (type == 1){
            et_searchbox.hint = "可输入场馆名称进行搜索"
        }else{
            et_searchbox.hint = "可输入比赛名称进行搜索"
        }

        et_searchbox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // When getNetworkConnectionType returns -1, this shows a toast and the error page and
            // leaves merchantName unchanged. A search started afterwards then uses the previous
            // keyword.
            override fun afterTextChanged(e: Editable?) {
                val netWorkState = util.getNetworkConnectionType(this@SearchActivity)
                if (netWorkState == -1){
                    val toast = Toast.makeText(this@SearchActivity, "网络连接超时", Toast.LENGTH_SHORT)
                    toast.show()
                    pagerManger?.showError()
                }else{
                    if (e.toString().isEmpty()) {
                        merchantName = ""
                    } else {
                        merchantName = e.toString()
                    }
                }
            }
        })
        //开始请求焦点
        et_searchbox.requestFocus()
        // 开始请求之后，弹出输入框
        KeybordUtil.showSoftInput(et_searchbox)

        // Only IME_ACTION_SEARCH starts a search and is consumed by returning true. Any other
        // action returns false so the default editor handling still runs.
        et_searchbox.setOnEditorActionListener { _,actionId,_-> if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //实现搜索逻辑的方法
            if (type == 1){
                requestSportVenuesList(merchantName)
            }else{
                requestCompetitionVenuesList(merchantName)
            }
            // History stores the trimmed keyword, while the request above sends merchantName
            // untrimmed. addFlowText ignores an empty keyword.
            addFlowText(merchantName.trim(), false)
            KeybordUtil.closeKeybord(this)
            return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The page manager wraps refreshLayout and gives the loading, empty, error and content
        // states that both request methods switch between.
        pagerManger = MyPageManager.init(refreshLayout, false, object : MyPageListener() {
            override fun onReallyRetry() {
            }

            override fun onEmtptyViewClicked(emptyView: View?) {
                super.onEmtptyViewClicked(emptyView)
            }
        })

        //列表
        rv_search.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Each adapter holds the list instance mData or mCompetitionList. The request methods
        // therefore change those lists in place and then notify, rather than replacing them.
        adapter = SearchAdapter(mData)
        rv_search.adapter = adapter

        //约战
        rv_search_apply.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mApplyAdapter = CompetitionInfoAdapter(mCompetitionList)
        mApplyAdapter.setIsAll("全部")
        rv_search_apply.adapter = mApplyAdapter

        refreshLayout.setEnableLoadMore(true)
        // Pull-to-refresh restarts from PAGE_START. The request is called with firstPage
        // defaulting to true, so the results replace the list.
        refreshLayout.setOnRefreshListener {
            mPageIndex = CommConstants.PAGE_START
            if (type == 1){
                requestSportVenuesList(merchantName)
            }else{
                requestCompetitionVenuesList(merchantName)
            }
        }
        // The page is incremented before the call, and firstPage false stops the request from
        // resetting it. For example, after a first search, one load-more asks for PAGE_START + 1
        // and appends the results.
        refreshLayout.setOnLoadMoreListener {
            mPageIndex++
            if (type == 1){
                requestSportVenuesList(merchantName, false)
            }else{
                requestCompetitionVenuesList(merchantName, false)
            }
        }
        // 列表
        adapter.setOnItemChildClickListener { adapter, view, position ->

            var intent = Intent(this, VenuesActivity::class.java)
            // Opens the tapped venue by passing its stadiumId as the "intent_venues_id" extra. The
            // position indexes mData, which is the list this adapter shows.
            intent.putExtra("intent_venues_id", mData[position].stadiumId as Serializable)
            startActivity(intent)
        }

        //点击取消，退出当前页面
        tv_cancel_search.setOnClickListener {
            finish()
        }

        // Shows a confirm dialog. Only onClickSure acts; the close and cancel callbacks do
        // nothing.
        ll_delete.setOnClickListener {
            var commonDialogFactroy = CommonDialogFactroy()
            var basebean = BaseDialogBean(this, "提醒", "确认删除历史记录", "取消", "确认")
            basebean.isShowCloseImg = true
            basebean.listener = object : CommonDialog.OnDialogListener {
                override fun onClickImgCancle() {

                }

                override fun onClickCancle() {

                }

                override fun onClickSure() {
                    ToastUtil.showToast("删除所有的历史搜索记录")
                    // Clears the stored history. The addFlowText("", false) call below returns at
                    // once because its text is empty and it is not the first call, so the clear
                    // and notify that follow are what empty the visible list.
                    sharedPreferences.edit().putString("sp_histroy_sreach","").apply()
                    addFlowText("",false)
                    mSearchList.clear()
                    mSearchAdapter.notifyDataSetChanged()
                }

            }
            commonDialogFactroy.createDailog(basebean).show()
        }

        // With isFirst true and an empty string, this only loads the saved history into
        // mSearchList and adds no entry.
        addFlowText("", true)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mSearchAdapter
        // setText runs the TextWatcher before the next line, so merchantName already holds the
        // tapped entry when the search below starts, provided the network check passes.
        mSearchAdapter.setOnItemChildClickListener { adapter, view, position ->
            et_searchbox.setText(mSearchList[position])
            et_searchbox.setSelection(mSearchList[position].length)
            if (type == 1){
                requestSportVenuesList(merchantName)
            }else{
                requestCompetitionVenuesList(merchantName)
            }
            addFlowText(merchantName.trim(), false)
        }
    }

    private lateinit var adapter: SearchAdapter
    private lateinit var mApplyAdapter:CompetitionInfoAdapter
    private var mSearchList: MutableList<String> = ArrayList()

    /**
     * Created on first use around mSearchList, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private val mSearchAdapter: SearchHistroyAdapter by lazy {
        SearchHistroyAdapter(mSearchList)
    }
    //添加的内容
    fun addFlowText(addStr: String, isFirst: Boolean) {
        //内容为空 并且不是首次进入 则直接结束
        if (TextUtils.isEmpty(addStr) && !isFirst) {
            // An empty keyword is only accepted on the first, loading call. Later empty calls
            // change nothing.
            return
        }
        // Reads the history string, which is newest first and has a comma after each entry, for
        // example "c,a,b,".
        val mSpString = sharedPreferences.getString("sp_histroy_sreach", "")
        if (!TextUtils.isEmpty(mSpString)) {
            //包含逗号时才解析历史记录
            if (mSpString.contains(",")) {
                // This is the value written back. It stays as stored when the keyword already
                // exists or is empty, so repeating an old search does not reorder it. For example,
                // adding "b" to "a,b," leaves "a,b," unchanged.
                var spString = mSpString
                var hasSame = false
                // The trailing comma makes split yield an empty last piece. The trim checks below
                // skip it, along with any blank entries.
                var strList = mSpString.split(",")
                var newStrList = ArrayList<String>()
                for (str in strList) {
                    if (!TextUtils.isEmpty(str.trim())) {
                        if (str.trim() == addStr) {
                            hasSame = true
                        }
                    }
                }
                //不包含相同的记录
                if (!hasSame) {
                    for (str in strList) {
                        if (!TextUtils.isEmpty(str.trim())) {
                            newStrList.add(str)
                        }
                    }
                    if (!TextUtils.isEmpty(addStr)) {
                        //添加新的记录
                        newStrList.add(0, addStr)
                        // The new keyword is put first, which keeps the newest-first order. For
                        // example, "c" added to "a,b," gives "c,a,b,".
                        spString = addStr + "," + mSpString
                    }

                }
                //重新存入
                sharedPreferences.edit().putString("sp_histroy_sreach", spString).apply()
                //记录的长度 大于15 则删除
                var deleteStrList = ArrayList<String>()
                // More than 15 entries cuts the history back to the newest 15. For example, 16
                // entries keep the first 15 in mSearchList, and the string is rebuilt below from
                // the first 15 non-empty pieces, each followed by a comma.
                if (newStrList.size > 15) {
                    for (i in 0..14) {
                        deleteStrList.add(newStrList[i])
                    }
                    //先取出之前保存的值
                    var deleteList = spString.split(",")
                    var spdeleteString = ""
                    var currentPostion = 0
                    for (strPosition in deleteList) {
                        // Empty pieces, such as the one after the trailing comma, do not count
                        // toward the 15.
                        if (TextUtils.isEmpty(strPosition)) {
                            continue
                        }
                        //从里面抽取15个值
                        if (currentPostion > 14) {
                            break
                        }
                        spdeleteString = spdeleteString + strPosition + ","
                        currentPostion++
                    }
                    //重新保存 15个值
                    sharedPreferences.edit().putString("sp_histroy_sreach", spdeleteString).apply()
                    mSearchList.clear()
                    mSearchList.addAll(deleteStrList)
                } else {
                    // When the keyword already existed, newStrList is empty and the list is not
                    // cleared, so mSearchList stays as it was. Otherwise it is replaced by the
                    // stored entries, with any new keyword first.
                    if (!hasSame) {
                        mSearchList.clear()
                    }

                    mSearchList.addAll(newStrList)
                }

            }
        } else {
            //本地没有记录时，保存新内容 需要最后添加一个逗号
            var newStrList = ArrayList<String>()
            // With no stored history, the first loading call adds nothing. A later non-empty
            // keyword is saved with a trailing comma, so the next call parses it in the comma
            // branch above.
            if (!isFirst && !TextUtils.isEmpty(addStr)) {
                newStrList.add(addStr)
                mSearchList.clear()
                mSearchList.addAll(newStrList)
                var addStrNew = addStr + ","
                sharedPreferences.edit().putString("sp_histroy_sreach", addStrNew).apply()
            }
        }

        // Runs on every path past the early return, including when the list did not change.
        mSearchAdapter.notifyDataSetChanged()

    }

    /**
     * EventBus handler. Only tag 0 is handled, and both request methods post it after changing
     * their list. It notifies the adapter for the current type and ends refresh and load-more.
     */
    @Subscribe
    public fun onEvent(event: SearchEvent) {
        when (event.tag) {
            0 -> {
                pagerManger?.showContent()
                if (type == 1){
                    rv_search.setBackgroundColor(Color.WHITE)
                    adapter.notifyDataSetChanged()
                    endRefresh()
                    endLoadMore()
                }else{
                    rv_search_apply.setBackgroundColor(Color.WHITE)
                    mApplyAdapter.notifyDataSetChanged()
                    endRefresh()
                    endApplyLoadMore()
                }
            }
        }
    }

    fun endRefresh() {
        refreshLayout?.finishRefresh()
    }

    fun endLoadMore() {
        // Arguments are no delay and success. No more data is reported when the whole of mData is
        // shorter than PAGE_SIZE, so a short first page turns load-more off. Once the list has
        // reached PAGE_SIZE, this check no longer turns it off.
        refreshLayout?.finishLoadMore(0, true, mData.size < CommConstants.PAGE_SIZE)
    }
    fun endApplyLoadMore() {
        // Same rule as endLoadMore, measured on the competition list.
        refreshLayout?.finishLoadMore(0, true, mCompetitionList.size < CommConstants.PAGE_SIZE)
    }


    /** Searches from the first page, or with firstPage false the page mPageIndex (load more). */
    fun requestCompetitionVenuesList(merchantName: String? = null, firstPage: Boolean = true) {
        // Resetting here means every caller that leaves firstPage at its default starts from the
        // first page, whatever mPageIndex held before.
        if (firstPage) mPageIndex = CommConstants.PAGE_START
        pagerManger?.showLoading()
        // The keyword is sent as activityName with the current page. userId is null when
        // UserManager has no user.
        val myCompetitionActivityBean = CompetitionActivityBean(activityName = merchantName, pageNo = mPageIndex, pageSize = CommConstants.PAGE_SIZE, userId = UserManager.getUser()?.userId)
        SportsVenuesApi.getCompetitionList(myCompetitionActivityBean).request({
            // First page with no results: hides ll_content, shows the empty state and ends refresh
            // and load-more here, because no SearchEvent is posted on this path.
            if (mPageIndex == CommConstants.PAGE_START) {
                if (it.isNullOrEmpty()){
                    ToastUtil.showToast("很抱歉，没有搜索到数据")
                    //无搜索结果以隐藏
                    ll_content.visibility = View.GONE
                    mApplyAdapter.notifyDataSetChanged()
                    pagerManger?.showEmpty()
                    endRefresh()
                    endApplyLoadMore()
                }else{
                    ll_content.visibility = View.VISIBLE
                    // The list is replaced only when type is 2. The event below then refreshes the
                    // adapter and ends the refresh and load-more states.
                    if (type == 2){
                        rv_search.visibility = View.GONE
                        rv_search_apply.visibility = View.VISIBLE
                        mCompetitionList.clear()
                        mCompetitionList.addAll(it)
                    }
                    EventBus.getDefault().post(SearchEvent(0, null))
                }
            } else {
                // A later page with no results ends only load-more, and endApplyLoadMore reports
                // no more data while the list is shorter than PAGE_SIZE.
                if (it.isNullOrEmpty()) {
                    mApplyAdapter.notifyDataSetChanged()
                    pagerManger?.showContent()
                    endApplyLoadMore()
                } else {
                    mCompetitionList.addAll(it)
                    EventBus.getDefault().post(SearchEvent(0, null))
                }
                // After a later page, the competition list is shown or hidden according to whether
                // mCompetitionList holds anything.
                if (type == 2){
                    if (mCompetitionList.size > 0){
                        //搜索结果有显示
                        ll_content.visibility = View.VISIBLE
                        rv_search_apply.visibility = View.VISIBLE
                    }else{
                        //浏览历史记录
                        ll_content.visibility = View.GONE
                        rv_search_apply.visibility = View.GONE
                    }
                }
            }

        }, {
            // On failure, this ends refresh and both kinds of load-more first, so the spinner
            // stops whichever list was loading. ResponseExceptionHandler then decides which of the
            // four callbacks runs.
            endRefresh()
            endLoadMore()
            endApplyLoadMore()
            ResponseExceptionHandler.handle(
                    this,
                    it,
                    false,
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showEmpty()
                    },
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showError()
                    },
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showEmpty()
                    },
                    {
                        pagerManger?.showError("网络异常")
                    }
            )
        })


    }
    /** Searches from the first page, or with firstPage false the page mPageIndex (load more). */
    fun requestSportVenuesList(merchantName: String? = null, firstPage: Boolean = true) {
        if (firstPage) mPageIndex = CommConstants.PAGE_START
        pagerManger?.showLoading()
        // City id and coordinates come from CityDatas, with sort 1 and no item or country filter.
        // The keyword is sent as merchantName.
        SportsVenuesApi.getSportVenuesList(
                cityId = CityDatas.cityId,
                countryId = null,
                latitude = CityDatas.latitude,
                longitude = CityDatas.longitude,
                userId = UserManager.getUser()?.userId,
                merchantName = merchantName,
                itemId = null,
                sort = 1,
                pageSize = CommConstants.PAGE_SIZE,
                pageNo = mPageIndex
        ).request({

            // Same flow as the competition request, but for mData and type 1. A first page with no
            // results shows the empty state and ends refresh and load-more without posting an
            // event.
            if (mPageIndex == CommConstants.PAGE_START) {
                if (it.isNullOrEmpty()){
                    ToastUtil.showToast("很抱歉，没有搜索到数据")
                    //无搜索结果以隐藏
                    ll_content.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                    pagerManger?.showEmpty()
                    endRefresh()
                    endLoadMore()
                }else{
                    ll_content.visibility = View.VISIBLE
                    if (type == 1){
                        rv_search.visibility = View.VISIBLE
                        rv_search_apply.visibility = View.GONE
                        mData.clear()
                        mData.addAll(it)
                    }
                    EventBus.getDefault().post(SearchEvent(0, null))
                }
            } else {
                // A later page with no results ends both refresh and load-more and shows the
                // content again. Otherwise the new page is appended and the event refreshes the
                // adapter.
                if (it.isNullOrEmpty()) {
                    adapter.notifyDataSetChanged()
                    pagerManger?.showContent()
                    endRefresh()
                    endLoadMore()
                } else {
                    mData.addAll(it)
                    EventBus.getDefault().post(SearchEvent(0, null))
                }
                // After a later page, ll_content is shown only while mData holds results, and the
                // competition list stays hidden.
                if (type == 1){
                    if (mData.size > 0){
                        //搜索结果有显示
                        ll_content.visibility = View.VISIBLE
                        rv_search_apply.visibility = View.GONE
                    }else{
                        //浏览历史记录
                        ll_content.visibility = View.GONE
                        rv_search_apply.visibility = View.GONE
                    }
                }
            }

        }, {
            // Ends every refresh state before ResponseExceptionHandler picks which callback runs.
            endRefresh()
            endLoadMore()
            endApplyLoadMore()
            ResponseExceptionHandler.handle(
                    this,
                    it,
                    false,
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showEmpty()
                    },
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showError()
                    },
                    {
                        ToastUtil.showToast("很抱歉，没有搜索到数据")
                        pagerManger?.showEmpty()
                    },
                    {
                        pagerManger?.showError("网络异常")
                    }
            )
        })
    }


    fun stringFilter(str: String): String {
        // Matches any character that is not an ASCII letter, a digit, or in the CJK range U+4E00
        // to U+9FA5.
        val regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        // Every matched character is removed and the result is trimmed. For example, "a b,中!"
        // becomes "ab中".
        return m.replaceAll("").trim()
    }
}
