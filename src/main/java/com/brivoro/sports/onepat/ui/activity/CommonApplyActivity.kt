/*
 * Shows the signed-in user's saved sign-up members in a paged, pull-to-refresh list and lets them
 * add or delete entries. Each resume or pull-down reloads from the first page, while scrolling to
 * the end asks for the next page; both go through requestData, which replaces or appends to mList
 * and then refreshes the adapter. MyPageManager switches the view between content, empty and error
 * states. Deletion comes in as an EventBus event, calls the server, and removes the matching local
 * item only once the server confirms it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.CommonApplyAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager

import kotlinx.android.synthetic.main.activity_common_apply.*

import lib.comm.base.BaseActivity
import lib.comm.constant.CommConstants
import lib.comm.event.ComprtitionApplyEvent
import lib.comm.network.request
import lib.comm.utils.UserManagers
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

import org.greenrobot.eventbus.Subscribe

class CommonApplyActivity : BaseActivity(R.layout.activity_common_apply) {

    /**
     * Set once in onCreate and then used by every response and error callback to switch the page
     * state.
     */
    protected var pagerManger: MyPageManager? = null

    private var mList: MutableList<UserSportsmanBean> = mutableListOf()
    /**
     * The adapter is built from mList, so every later change to mList is followed by
     * notifyDataSetChanged.
     */
    private val mCommonApplyAdapter by lazy { CommonApplyAdapter(mList) }

    //页面跳转类型，传给适配器
    private var jumpType = 2
    /**
     * Page number of the next request: reset to PAGE_START on resume and on refresh, and raised by
     * one on each load-more.
     */
    private var pageStart = CommConstants.PAGE_START

    companion object {
        const val JUMP_EXTRA = "JUMP_EXTRA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 2 when the extra is missing, the same value as the field's default.
        intent?.let { jumpType = it.getIntExtra(JUMP_EXTRA,2) }

        setTitleNew("常用报名表")

        // 页面状态管理（空页面、错误页面、内容）
        val manager = MyPageManager.init(refreshLayout, false, object : MyPageListener() {
            override fun onReallyRetry() {
            }

            override fun onEmtptyViewClicked(emptyView: View?) {
                super.onEmtptyViewClicked(emptyView)
            }
        })
        pagerManger = manager

        setRefreshLayout()

        commonRecyclerView.layoutManager = LinearLayoutManager(this)
        // The jump type is handed over before the adapter is attached, so the first bind already
        // sees it.
        mCommonApplyAdapter.setJumpType(jumpType)
        commonRecyclerView.adapter = mCommonApplyAdapter


        //添加成员
        ll_addCommonApply.setOnClickListener {
            // Users who are not signed in are sent to login instead of the add screen.
            val user = UserManager.getUser()
            if (user == null) {
                var intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }else {
                var intent = Intent(this, AddSportsManActivity::class.java)
                startActivity(intent)
            }

        }

    }

    /**
     * Reloading here means a member added on AddSportsManActivity shows up when this screen
     * returns.
     */
    override fun onResume() {
        super.onResume()

        showLoading()
        pageStart = CommConstants.PAGE_START
        requestData()
    }
    private fun requestData() {
        val token = UserManagers.token
        val pageSize = CommConstants.PAGE_SIZE.toString()
        request(SportsVenuesApi.getUserSportsmanList(token, pageStart.toString(), pageSize), {
            hideLoading()
            // A first-page response replaces the list, and any later page is appended to it.
            if (pageStart == 1) {
                if (it.isNullOrEmpty()) {
                    pagerManger?.showEmpty()
                } else {
                    pagerManger?.showContent()
                    mList?.clear()
                    mList?.addAll(it)
                    endRefresh()
                    endLoadMore()
                }
                mCommonApplyAdapter.notifyDataSetChanged()
            }else {
                if (it.isNullOrEmpty()) {
                    endRefresh()
                    endLoadMore()
                } else {
                    pagerManger?.showContent()
                    mList?.addAll(it)
                    endRefresh()
                    endLoadMore()
                }
                mCommonApplyAdapter.notifyDataSetChanged()
            }

        }, {
            hideLoading()
            // The handler's callbacks map the failure kinds onto the error, empty and error page
            // states.
            ResponseExceptionHandler.handle(
                this, it, false,
                { },
                { pagerManger?.showError() },
                { pagerManger?.showEmpty() },
                { pagerManger?.showError() }
            )
        })
    }
    private fun setRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request is sent, so requestData asks for
                // the next page.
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
     * 结束刷新动画
     */
    fun endRefresh() {
        refreshLayout?.finishRefresh()
    }

    /**
     * 结束加载更多动画
     */
    fun endLoadMore() {
        mList?.also {
            // No-more-data is judged from the whole list size: with a page size of 10, a list of 7
            // marks the end, while a list of 15 keeps load-more enabled.
            refreshLayout?.finishLoadMore(0, true, it.size < CommConstants.PAGE_SIZE)
        }
    }

    /**
     * 删除成员
     */
    @Subscribe
    fun onEvent(event: ComprtitionApplyEvent) {
        // Only events whose activityType is 2 start a delete, and other event types are ignored.
        if (event.activityType != null && event.activityType == 2) {
            showLoading()
            request(SportsVenuesApi.deleteUserSportsman(event.delectId.toString()),{
                hideLoading()
                // The server returns "1" on success, and the item is removed locally only in that
                // case.
                if (!TextUtils.isEmpty(it) && it.equals("1")) {
                    if (mList != null) {
                        val delectList= mutableListOf<UserSportsmanBean>()
                        // The loop stops at the first item whose sportsmanId matches, so at most
                        // one entry is removed.
                        for (delectBean in mList) {
                            val sportsmanId = delectBean.sportsmanId
                            val delectId = event.delectId
                            if(sportsmanId != null && sportsmanId == delectId) {
                                delectList.add(delectBean)
                                break
                            }
                        }
                        mList?.removeAll(delectList)
                        mCommonApplyAdapter.notifyDataSetChanged()
                    }
                }
            },{
                hideLoading()
                ResponseExceptionHandler.handle(
                        this, it, false,
                        { },
                        { pagerManger?.showError() },
                        { pagerManger?.showEmpty() },
                        { pagerManger?.showError() }
                )
            })
        }
    }


}
