/*
 * Shows the ranking results for one group item. initViews attaches the list and its adapter, fills
 * the header labels from intent extras, then requests results by groupItemId. A non-empty response
 * replaces listdata in place and refreshes the adapter, while a failure is passed to
 * ResponseExceptionHandler.
 */
package com.brivoro.sports.onepat.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.itemResultVOS
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.competition.ItemInfoRankingAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import kotlinx.android.synthetic.main.activity_competition_info.*

import lib.comm.base.BaseActivity
import lib.comm.network.request

class CompetitionInfoActivity : BaseActivity(R.layout.activity_competition_info){
    private var listdata: MutableList<itemResultVOS> = ArrayList()
    /**
     * Built lazily on its first access in initViews, wrapping listdata.
     */
    private val mItemAdapter by lazy { ItemInfoRankingAdapter(listdata) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("赛事成绩")
    }

    override fun initViews() {
        super.initViews()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mItemAdapter

        // Without an intent the labels keep their layout text and no request is sent, so the list
        // stays empty.
        if (intent == null) return
        var gourpName = intent.getStringExtra("gourpName")
        var itemName = intent.getStringExtra("itemName")
        // A missing extra falls back to 0, which is still sent as the group item id.
        var groupItemId = intent.getIntExtra("groupItemId", 0)
        var groupType = intent.getStringExtra("groupType")

        if (!TextUtils.isEmpty(gourpName)){
            tv_group_name.text = gourpName
        }

        if (!TextUtils.isEmpty(itemName)){
            tv_item_name.text = itemName
        }

        // Only the exact string "2" shows tv_name; otherwise INVISIBLE hides it but keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(groupType) && groupType == "2"){
            tv_name.visibility = View.VISIBLE
        }else{
            tv_name.visibility = View.INVISIBLE
        }

        SportsVenuesApi.getResultByGroupItemId(groupItemId).request(fun(it: List<itemResultVOS>?){
            // A null or empty response leaves the current rows untouched rather than clearing
            // them.
            if(it!=null && it.size>0){
                listdata.clear()
                listdata.addAll(it)
                mItemAdapter.notifyDataSetChanged()
            }
        }, fun(i: Throwable){
            ResponseExceptionHandler.handle(this, i, false, {}, {}, {},{} )
        });
    }


}
