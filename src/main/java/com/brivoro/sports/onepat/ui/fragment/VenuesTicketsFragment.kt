/*
 * Shows the tickets of one stadium for one date in a list and lets the user choose how many of
 * each to buy. The date and item arrive through the arguments bundle or setDateAndName, and
 * requestDate then fetches the list, hands it to the base list and resets list_num to one zero per
 * ticket, so list_ticket and list_num share indexes. Each add or remove press changes the count
 * for its row and passes both lists to the registered OnVenuesTicketChangedListener. Only the
 * first loadData call fetches; later fetches come from setDateAndName or refresh.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.graphics.Color
import android.os.Bundle

import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.ItemName
import com.brivoro.sports.onepat.entity.SportsPlanRequest
import com.brivoro.sports.onepat.entity.VenuesTicket
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatAllTime
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.widget.DividerItemDecoration

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.item_venues_ticket.view.*

import lib.comm.base.BaseListFragment
import lib.comm.network.request
import lib.comm.utils.ScreenUtil
import lib.comm.utils.ToastUtil

class VenuesTicketsFragment : BaseListFragment<VenuesTicket>() {

    var mOnVenuesTicketChangedListener: OnVenuesTicketChangedListener? = null
    var list_ticket: List<VenuesTicket> = ArrayList()
    /**
     * Chosen count per ticket, indexed like list_ticket and the adapter position; refilled with
     * zeros whenever a non-empty list arrives.
     */
    var list_num: MutableList<Int> = ArrayList()

    private var mDate: Date? = null
    private var mItemName: ItemName? = null
    /**
     * Lets only the first loadData call start a fetch.
     */
    private var isFirst = true

 override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // With a null bundle both mDate and mItemName stay null.
        mDate = args?.getSerializable("intent_venues_date") as Date?
        mItemName = args?.getParcelable("intent_venues_itemname")
    }


    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_venues_ticket)
    }


    fun setDateAndName(date: Date?,itemName: ItemName?) {
        mDate = date
        mItemName=itemName
        requestDate()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return

    }

    override fun initViews() {
        super.initViews()
        setRefreshEnabled(false)
        setLoadMoreEnabled(false)
        getRecyclerView().addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                ScreenUtil.dip2px(2.5f),
                ScreenUtil.dip2px(5f),
                ScreenUtil.dip2px(2.5f),
                ScreenUtil.dip2px(5f),
                Color.parseColor("#f5f5f5")
            )
        )

    }

    override fun onViewBind(helper: BaseViewHolder, item: VenuesTicket) {
        super.onViewBind(helper, item)
        // The position is read once at bind time, and both click handlers below index list_num and
        // list_ticket with it.
        val position = helper.layoutPosition
        helper.itemView.run {
            // basicsPrice is divided by 100 before formatting, so a stored 2500 is formatted from
            // 25.
            tv_ticket_money.text = formatMoney(item.basicsPrice?.div(100))
            tv_ticket_name.text = item.ticketName ?: ""
            tv_ticket_time.text = formatAllTime(item.startTime, "HH:mm") + "-" + formatAllTime(
                item.endTime,
                "HH:mm"
            )
            // The count kept for this ticket, so a rebind shows what the total is made of.
            tv_count.text = list_num.getOrElse(position) { 0 }.toString()
            ib_add.setOnClickListener {
                // Refuses a press once the chosen count plus the sold count reaches maxCount: with
                // maxCount 10 and saleCount 8, the third press sees 2 + 8 >= 10 and stops. A null
                // maxCount counts as 0 and refuses every press.
                if (list_num[position] + (list_ticket[position].saleCount ?: 0) >=
                    list_ticket[position].maxCount ?: 0
                ) {
                    ToastUtil.showToast("已经达到最大可选票数")
                    return@setOnClickListener
                } else {
                    list_num[position] += 1
                }
                tv_count.text = list_num[position].toString()
                mOnVenuesTicketChangedListener?.onTicketChanged(list_ticket, list_num)


            }
            ib_delete.setOnClickListener {
                // The count never goes below zero, so the listener only ever sees non-negative
                // counts.
                if (list_num[position]== 0) {
                    ToastUtil.showToast("已经最小")
                    return@setOnClickListener
                } else {
                    list_num[position] -= 1
                }
                tv_count.text = list_num[position].toString()
                mOnVenuesTicketChangedListener?.onTicketChanged(list_ticket, list_num)
            }
        }
    }


    private fun requestDate() {
        val plan = SportsPlanRequest().apply {
            stadiumId = mItemName?.stadiumId
            // Only the day part of mDate is sent, formatted as yyyy-MM-dd.
            planDate = SimpleDateFormat("yyyy-MM-dd").format(mDate)
        }
        SportsVenuesApi.getVenuesTicketList(plan).request({
            // An answer for a date no longer chosen (clearAll asks for the old one) is dropped.
            if (plan.planDate != SimpleDateFormat("yyyy-MM-dd").format(mDate)) return@request
            putData(it)
            it?.toMutableList().also { it ->
                list_ticket = it ?: ArrayList()
            }
            if (list_ticket.size > 0) {
                list_num.clear()
                for (i in list_ticket) {
                    list_num.add(0)
                }
            }
        }, { th ->
            putData(null)
            // The list has already been emptied through putData(null); the error goes to
            // ResponseExceptionHandler with empty callbacks.
            ResponseExceptionHandler.handle(context, th, false, {}, {}, {}, {})
        })
    }

    override fun loadData() {
        super.loadData()
        if (isFirst) {
            requestDate()
            isFirst = false
        }
    }


   interface OnVenuesTicketChangedListener {
        /**
         * Called after every add or remove with the full ticket list and the count list, which
         * share indexes.
         */
        fun onTicketChanged(list: List<VenuesTicket>,list_num:List<Int>)
    }

    fun setOnVenuesTicketChangedListener(l: OnVenuesTicketChangedListener) {
        mOnVenuesTicketChangedListener = l
    }

    /** Drops the chosen counts and loads the tickets again. */
    fun refresh(){
        clearData()
        refreshAll()
        requestDate()
    }


}
