/*
 * Shows the signed-in user's sportsmen as a paged, tickable list and returns the ticked entries to
 * the screen that opened it. onCreate reads the caller's extras and passes them to
 * CommonApplyAdapter, which is built on the same mUserSportsList the activity fills. onResume,
 * pull-to-refresh and load-more all go through requestData. Each successful response replaces or
 * extends that list, re-applies ticks, and then notifies the adapter. The bottom button gathers
 * every bean whose isSelect is true and finishes with result code 1.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.CommonApplyAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import kotlinx.android.synthetic.main.activity_common_apply_select.*
import lib.comm.base.BaseActivity
import lib.comm.constant.CommConstants
import lib.comm.network.request
import lib.comm.utils.UserManagers
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

class CommonApplySelectActivity : BaseActivity(R.layout.activity_common_apply_select) {
    private var competitionid: Int = 0
    /**
     * Falls back to 4 when the caller sends no JUMP_EXTRA; it is only forwarded to the adapter.
     */
    private var jumpType = 4
    private var activityId: Int? = null
    protected var pagerManger: MyPageManager? = null
    /**
     * Entries the caller already chose; selectItem ticks fetched beans whose sportsmanId matches a
     * ticked entry here.
     */
    private var selectList = arrayListOf<UserSportsmanBean>()

    private var pageStart = CommConstants.PAGE_START
    /**
     * Shared with mCommonApplyAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private var mUserSportsList = mutableListOf<UserSportsmanBean>()
    private val mCommonApplyAdapter: CommonApplyAdapter by lazy {
        CommonApplyAdapter(
            mUserSportsList
        )
    }
    private var mCurretnSportsmanId: Int = 0
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    /**
     * -1 when MAX_COUNT is absent; this activity never checks it and only hands it to the adapter.
     */
    private var maxCount = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            jumpType = it.getIntExtra(JUMP_EXTRA, 4)
            competitionid = it.getIntExtra(COMPETITIONID, 0)
            // getIntExtra yields 0 for a missing extra, so after this line activityId holds 0
            // rather than null.
            activityId = it.getIntExtra(ACTIVITY_ID, 0)
            maxCount = it.getIntExtra(MAX_COUNT, -1)
            selectList = it.getParcelableArrayListExtra(SELECT_LIST)
            mCompetitionUserSportsmanVO =
                it.getSerializableExtra(DATA_DEFULT) as CompetitionUserSportsmanVO?
        }
        setTitleNew("添加运动员")
        pagerManger = MyPageManager.init(refreshLayout, false, object : MyPageListener() {
            override fun onReallyRetry() {}

            override fun onEmtptyViewClicked(emptyView: View) {
                super.onEmtptyViewClicked(emptyView)
            }
        })
        // Listeners are installed before the first load, which onResume triggers after onCreate.
        setRefreshLayout()
        commonRecyclerView.layoutManager = LinearLayoutManager(this@CommonApplySelectActivity)

        mCommonApplyAdapter.setJumpType(jumpType)
        mCommonApplyAdapter.setActivityId(activityId)
        mCommonApplyAdapter.setCompetitionid(competitionid)
        mCommonApplyAdapter.setMaxCount(maxCount)
        val footerview =
            LayoutInflater.from(this).inflate(R.layout.item_common_apply_footerview, null)
        mCommonApplyAdapter.addFooterView(footerview)
        val ll_add_person = footerview.findViewById<LinearLayout>(R.id.ll_add_person)
        mCommonApplyAdapter.setCompetitionUserSportsmanVO(mCompetitionUserSportsmanVO);
        commonRecyclerView.adapter = mCommonApplyAdapter
        // The footer opens the add screen with sportsmanId 0; a sportsman created there appears
        // because onResume reloads page one when this screen returns.
        ll_add_person.setOnClickListener {
            val intent =
                Intent(this@CommonApplySelectActivity, AddSportsManByComprtitionActivity::class.java)
            intent.putExtra("sportsmanId", 0)
            intent.putExtra("is_defult", false)
            intent.putExtra("data_defult", mCompetitionUserSportsmanVO)
            startActivity(intent)
        }
        ll_addCommonApply.setOnClickListener {
            val data = Intent()
            val mSelectUserList = arrayListOf<UserSportsmanBean>()
            // Beans from every loaded page are scanned, so ticks on later pages are returned too;
            // an empty list returns an empty "result_list".
            if (mUserSportsList != null && mUserSportsList.size > 0) {
                for (mBean in mUserSportsList) {
                    if (mBean.isSelect) {//选中状态
                        mSelectUserList.add(mBean)
                    }
                }
            }
            data.putParcelableArrayListExtra("result_list", mSelectUserList)
            // The code is 1 rather than RESULT_OK, so the caller has to test for 1.
            setResult(1, data)
            finish()
        }
    }


    /**
     * Android delivers this before onResume, so the tick set here survives the reload that
     * onResume starts, because requestData keeps ticks by sportsmanId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE && data != null) {
            mCurretnSportsmanId = data.getIntExtra("sportsmanId",0)
            // The loop stops at the first match and does nothing if that sportsman is not in the
            // loaded pages.
            if (mCurretnSportsmanId > 0) {
                for (mBean in mUserSportsList) {
                    if (mBean.sportsmanId != null && mBean.sportsmanId == mCurretnSportsmanId) {
                        mBean.isSelect = true
                        mCommonApplyAdapter.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen shows the loading view and restarts from the first page,
        // which discards any pages loaded further down.
        showLoading(this)
        pageStart = CommConstants.PAGE_START
        requestData()
    }

    private fun requestData() {
        val loginToken = UserManagers.token
        // The page number is sent as a string, with a fixed size of "50" per page.
        request(
            SportsVenuesApi.getUserSportsmanList(loginToken, pageStart.toString(), "50"),
            success = {
                hideLoading(this)
                if (pageStart == 1) {
                    // An empty first page clears the list, so sportsmen who were removed on the
                    // server disappear.
                    if (it == null || it.isEmpty()) {
                        pagerManger?.showContent()
                        mUserSportsList.clear()
                        endRefresh()
                    } else {
                        pagerManger?.showContent()
                        // A reload (on every return to this screen) keeps the ticks made here.
                        val ticked = mUserSportsList.filter { bean -> bean.isSelect }.map { bean -> bean.sportsmanId }
                        mUserSportsList?.clear()
                        mUserSportsList?.addAll(it)
                        mUserSportsList.forEach { bean -> bean.isSelect = bean.sportsmanId in ticked }
                        // This runs after the restore, so the caller's preselected entries are
                        // added on top and never untick anything.
                        selectItem(mUserSportsList)
                        endRefresh()
                        endLoadMore()
                    }
                    mCommonApplyAdapter.notifyDataSetChanged()
                } else {
                    // An empty later page adds nothing, but pageStart keeps its incremented value,
                    // so the next load-more asks for the page after it.
                    if (it == null || it.isEmpty()) {
                        endRefresh()
                        endLoadMore()
                    } else {
                        pagerManger?.showContent()
                        // Later pages are appended without de-duplication, so overlapping pages
                        // would show a sportsman twice.
                        mUserSportsList?.addAll(it)
                        selectItem(mUserSportsList)
                        endRefresh()
                        endLoadMore()
                    }
                    mCommonApplyAdapter.notifyDataSetChanged()
                }
            },
            error = {
                hideLoading(this)
                ResponseExceptionHandler.handle(
                    this,
                    it,
                    false,
                    onSuccess = {
                    },
                    onError = {
                        pagerManger?.showError()
                    },
                    noData = {
                        pagerManger?.showEmpty()
                    },
                    netError = {
                        pagerManger?.showError()
                    })

            }
        )
    }

    /**
     * 判断源数据中哪些人已经报名
     */
    private fun selectItem(httpList: MutableList<UserSportsmanBean>?) {
        // This only ever sets isSelect to true; entries in selectList that are not themselves
        // ticked are skipped.
        if (httpList != null && httpList.size > 0) {
            if (selectList != null && selectList.size > 0) {
                for (mSelect in selectList) {
                    for (mHttpBean in httpList) {
                        if (mSelect.isSelect && mSelect.sportsmanId == mHttpBean.sportsmanId) {
                            mHttpBean.isSelect = true
                        }
                    }
                }
            }


        }
    }

    /**
     * 设置刷新
     */
    private fun setRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request and is not rolled back if the request
                // fails.
                pageStart += 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageStart = CommConstants.PAGE_START
                requestData()
            }

        })
    }

    /**
     * 结束刷新数据
     */
    fun endRefresh() {
        refreshLayout?.let {
            it.finishRefresh()
        }
    }

    /**
     * 结束加载更多
     */
    fun endLoadMore() {
        refreshLayout?.let {
            // The third argument reports "no more data" once the accumulated list, not just the
            // last page, holds fewer than CommConstants.PAGE_SIZE entries.
            it.finishLoadMore(
                0, true,
                mUserSportsList != null && mUserSportsList.size < CommConstants.PAGE_SIZE
            )
        }
    }

    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity.
         */
        const val JUMP_EXTRA = "JUMP_EXTRA"
        const val COMPETITIONID = "competitionId"
        const val ACTIVITY_ID = "activity_id"
        const val SELECT_LIST = "select_list"
        const val MAX_COUNT = "max_count"
        const val DATA_DEFULT = "data_defult"
        /**
         * onActivityResult reacts only to this pair of codes.
         */
        const val REQUEST_CODE: Int = 111
        const val RESULT_CODE: Int = 112
    }
}
