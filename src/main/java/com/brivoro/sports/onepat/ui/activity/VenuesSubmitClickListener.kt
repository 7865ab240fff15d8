/*
 * Handles the submit tap on the venue screen and builds an H5Bean order from what the user picked
 * in VenuesActivity. Users who are not logged in go to LoginActivity, and the tap is rejected
 * while the submit label still shows a prompt. The order comes from either the activity's selected
 * seats or its selected tickets with per-ticket counts, and seats win whenever mVenuesSeatList is
 * non-empty. The summed price and order lines go to SportsVenuesApi.cacheOrderParameters, and its
 * callbacks, given this listener and a BrowserActivity intent, decide what happens next. The
 * listener reads mVenuesSeatList, mVenuesTicketList, mVenuesTicketNumsList, mVenuesDetails and
 * title from the activity.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.coorchice.library.SuperTextView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.H5Bean
import com.brivoro.sports.onepat.entity.H5OrderDetail
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.VenuesTicket
import com.brivoro.sports.onepat.network.SportsVenuesApi
import lib.comm.network.request

internal class VenuesSubmitClickListener(
    val activity: VenuesActivity
) : View.OnClickListener {
    override fun onClick(it: View) {
        val userId: Int? = UserManager.user?.userId
        // A missing userId and a zero userId both count as not logged in, so the login screen
        // opens and nothing is submitted.
        if (null == userId || userId == 0) {
            val loginIntent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(loginIntent)
            return
        }
        // The submit button's text doubles as selection state: while it still shows either prompt,
        // the matching toast appears and submission stops.
        if (activity.findViewById<SuperTextView>(R.id.tv_submit).text.toString().trim() == "请选择场次") {
            Toast.makeText(activity, "请选择场次", Toast.LENGTH_SHORT).show()
            return;
        }

        if (activity.findViewById<SuperTextView>(R.id.tv_submit).text.toString().trim() == "请选择门票") {
            Toast.makeText(activity, "请选择门票", Toast.LENGTH_SHORT).show()
            return;
        }
        // Running total in the prices' own units, later truncated to Int for actualPrice, so 12.5
        // + 30.0 = 42.5 is sent as 42.
        var money = 0.0;
        val mH5Bean = H5Bean()
        mH5Bean.canRefundStatus = activity.mVenuesDetails?.canRefundStatus
        mH5Bean.refundDay = activity.mVenuesDetails?.refundDay
        mH5Bean.stadiumName = activity.title
        val mOrderDetailInfoList: ArrayList<H5OrderDetail> = ArrayList()
        val intent = Intent(activity, BrowserActivity::class.java)
        if (!activity.mVenuesSeatList.isNullOrEmpty()) {
            val data = ArrayList<VenuesSeat>()
            data.addAll(activity.mVenuesSeatList!!)
            for (venuesSeat in data) {
                // A seat with no basicsPrice adds 0.0 to the total.
                money += venuesSeat.basicsPrice ?: 0.0
            }
            mH5Bean.actualPrice = money.toInt()
            mH5Bean.isChooseTicktes = "0"
            // stadiumId comes from the first seat only; data cannot be empty here because of the
            // isNullOrEmpty check above.
            mH5Bean.stadiumId = data[0].stadiumId
            for (venuesSeat in data) {
                val mOrderDetailInfo = H5OrderDetail()
                mOrderDetailInfo.basicsPrice = venuesSeat.basicsPrice?.toInt()
                mOrderDetailInfo.endTime = venuesSeat.endTime
                mOrderDetailInfo.placeName = venuesSeat.placeName
                mOrderDetailInfo.placeType = venuesSeat.placeType
                mOrderDetailInfo.planDate = venuesSeat.planDate
                mOrderDetailInfo.planDetailId = venuesSeat.planId
                // Seat order lines are tagged planType 1 and ticket lines planType 2; seat lines
                // carry no ticketCount.
                mOrderDetailInfo.planType = "1"
                mOrderDetailInfo.startTime = venuesSeat.startTime
                mOrderDetailInfoList.add(mOrderDetailInfo)
            }
            mH5Bean.orderDetail = mOrderDetailInfoList
            // Order parameters are cached remotely; the pay page opens with the returned key and
            // the token. On error the user stays here.
            SportsVenuesApi.cacheOrderParameters(mH5Bean)
                .request(activity.supportFragmentManager, VenuesOpenPayPageCallback(this, intent),
                    VenuesCacheOrderErrorCallback(this))


        } else {
            if (!activity.mVenuesTicketList.isNullOrEmpty()) {

                val data = ArrayList<VenuesTicket>()
                data.addAll(activity.mVenuesTicketList!!)

                val ticketnums = ArrayList<Int>()
                // Counts run parallel to the ticket list by index, so this list must be non-null
                // and at least as long as the ticket list, or these lines throw.
                ticketnums.addAll(activity.mVenuesTicketNumsList!!)
                for ((index, venuesTicket) in data.withIndex()) {
                    var price: Double = venuesTicket.basicsPrice ?: 0.0;

                    // Each ticket adds its price times its count; prices 50.0 and 80.0 with counts
                    // 2 and 0 give a total of 100.0.
                    money += price * ticketnums.get(index).toDouble()
                }
                mH5Bean.actualPrice = money.toInt()
                mH5Bean.isChooseTicktes = "1"
                var list_ticket_select = mutableListOf<VenuesTicket>()
                if (ticketnums.size > 0) {
                    for (i in ticketnums.indices) {
                        if (ticketnums[i] > 0) {
                            // Stores the ticket's index in the unfiltered list so its count can be
                            // found after filtering; data holds the activity's own ticket objects,
                            // so this sets the field on them.
                            data[i].ticketPosition = i
                            list_ticket_select.add(data[i])
                        }
                    }
                }
                // Reached when every count is zero, even though the ticket list has entries.
                if (list_ticket_select.isEmpty()) {
                    Toast.makeText(activity, "请选择门票", Toast.LENGTH_SHORT).show()
                    return
                }
                mH5Bean.stadiumId = list_ticket_select[0].stadiumId
                for ((_, venuesTicket) in list_ticket_select.withIndex()) {
                    val mOrderDetailInfo = H5OrderDetail()
                    mOrderDetailInfo.basicsPrice = venuesTicket.basicsPrice?.toInt()
                    mOrderDetailInfo.endTime = venuesTicket.endTime
                    mOrderDetailInfo.placeName = venuesTicket.ticketName
                    mOrderDetailInfo.placeType = "1"
                    mOrderDetailInfo.planDate = venuesTicket.planDate
                    mOrderDetailInfo.startTime = venuesTicket.startTime
                    mOrderDetailInfo.planDetailId = venuesTicket.planId
                    mOrderDetailInfo.planType = "2"
                    // With one selected ticket, the count comes from the first positive entry,
                    // which is the index stored in ticketPosition; with several, ticketPosition
                    // picks each ticket's count.
                    if (list_ticket_select.size == 1) {
                        var currentPostion = 0
                        for (i in ticketnums.indices) {
                            if (ticketnums[i] > 0) {
                                currentPostion = i
                                break
                            }
                        }
                        mOrderDetailInfo.ticketCount = ticketnums[currentPostion]
                    } else {
                        mOrderDetailInfo.ticketCount = ticketnums[venuesTicket.ticketPosition!!]
                    }

                    mOrderDetailInfoList.add(mOrderDetailInfo)
                }
                mH5Bean.orderDetail = mOrderDetailInfoList
                SportsVenuesApi.cacheOrderParameters(mH5Bean)
                    .request(activity.supportFragmentManager, VenuesOpenPayPageCallback(this, intent),
                        VenuesCacheOrderErrorCallback(this))


            } else {
                // Reached when both the seat list and the ticket list are null or empty.
                Toast.makeText(activity, "还没有选择，无法提交", Toast.LENGTH_SHORT).show()
            }
        }

    }

}
