/*
 * Shows a booking grid for one date and item: a vertical column of time slots beside a horizontal
 * list of places, where each place is a vertical column of seat cells, one per slot. refresh runs
 * three requests in a fixed chain (time templates, then places, then plans), and only the last one
 * builds the grid, because it joins plans to both earlier results by placeId and templateId. The
 * grid rows are held in three lists that must stay index-aligned: mVenuesSeatList feeds the outer
 * adapter, and list_datas and list_adapter hold each row's data and its inner adapter. Clicking a
 * seat toggles its planStatus between "2" and "-2", together with seats that share its bindingId,
 * and reports them through OnVenuesSeatChangedListener. mPlaceType, chosen through the radio
 * group, filters all three requests.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.VenuesEvent
import com.brivoro.sports.onepat.entity.ItemName
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.VenuesStadiumPlace
import com.brivoro.sports.onepat.entity.VenuesTimeTemplate
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.ui.adapter.VenuesChooseAdapter
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.DividerItemDecoration
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import com.brivoro.sports.onepat.widget.MyRadioGroup
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_vunes_choose.*
import lib.comm.base.BaseFragment
import lib.comm.network.request
import lib.comm.utils.ScreenUtil
import lib.comm.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class VenuesSeatChooseFragment : BaseFragment() {

    /**
     * Query date. Every request formats it as yyyy-MM-dd, so refresh expects it to be set by
     * setArguments or setParams first.
     */
    private var mDate: Date? = null
    /**
     * Supplies stadiumId and itemId for the requests, and its itemName decides whether the
     * court-type radio group is shown.
     */
    private var mItemName: ItemName? = null

    /**
     * 获取所有list_adapter
     *
     * @return list_adapter
     */
     protected var list_adapter: MutableList<VenuesChooseAdapter> = ArrayList()
    /**
     * 获取所有list_datas
     *
     * @return list_datas
     */
     protected var list_datas: MutableList<MutableList<VenuesSeat?>> = ArrayList()
    /**
     * Switches the seat list between the loading, empty, content and error views. The retry and
     * empty-click callbacks given in initViews do nothing extra.
     */
    protected var pagerManger: MyPageManager? = null

    /**
     * The same list instance backs mVenuesTimeTemplateAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private var timeTemplates: MutableList<VenuesTimeTemplate> = ArrayList()
    /**
     * Each row shows only the template's startTime. The invisible header added in initViews sits
     * above the first row.
     */
    private val mVenuesTimeTemplateAdapter  = object : BaseQuickAdapter<VenuesTimeTemplate, BaseViewHolder>(
        R.layout.item_venues_time_tag,
        this.timeTemplates
    ) {
        override fun convert(helper: BaseViewHolder?, item: VenuesTimeTemplate?) {
            helper?.setText(R.id.iv_venues_timetag, item?.startTime)
        }
    }

    /**
     * Holds one entry per place, each a row with one cell per time template. It backs
     * venuesItemAdapter and is rebuilt in place by createSearItem.
     */
    private var mVenuesSeatList: MutableList<MutableList<VenuesSeat?>?> = ArrayList()
    /**
     * Places from the second request; their order sets the column order of the grid.
     */
    private var mVenuesStadiumPlace: MutableList<VenuesStadiumPlace> = ArrayList()

    //整场/半场
    private var mPlaceType = "2"

    /**
     * Outer horizontal adapter in which each item is one place column. Its inner RecyclerView gets
     * the prebuilt adapter at the same position instead of one built from item.
     */
    private val venuesItemAdapter  = object : BaseQuickAdapter<MutableList<VenuesSeat?>, BaseViewHolder>(R.layout.item_venues_seat, mVenuesSeatList) {

        // createSearItem makes one row list and one adapter per place in list_datas and
        // list_adapter; a bind (also a rebind) only reads them by layoutPosition.
        override fun convert(helper: BaseViewHolder?, item: MutableList<VenuesSeat?>) {
            // The layout manager is recreated on every bind. The header is likewise removed and
            // re-added below, so a rebind never stacks two headers.
            var recyclerView=   helper?.getView<RecyclerView>(R.id.venues_seat_content_recyclerview)
            val layoutManager = MyLinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = list_adapter[helper?.layoutPosition ?: 0]

            val headView = LayoutInflater.from(context).inflate(R.layout.item_choosevenues_header, null)
            //添加header之前把原来的清空
            list_adapter[helper?.layoutPosition ?: 0].removeAllHeaderView()
            list_adapter[helper?.layoutPosition ?: 0].addHeaderView(headView)
            // The header text is reset, then set to the last non-empty placeName in the row.
            // Placeholder cells also carry placeName, so a row made only of empty slots still gets
            // its label.
            headView.findViewById<TextView>(R.id.tv_text).text = ""
            headView.findViewById<TextView>(R.id.tv_text).gravity = Gravity.CENTER
            for (mVenuesSeat in list_datas[helper?.layoutPosition ?: 0]) {
                if (!mVenuesSeat?.placeName.isNullOrEmpty()){
                    headView.findViewById<TextView>(R.id.tv_text).text = mVenuesSeat?.placeName ?: ""
                }
            }
            list_adapter[helper?.layoutPosition ?: 0].notifyDataSetChanged()
            // Created once per bind and captured by the click listener below, so every click in
            // this column clears and refills the same list object. A listener that keeps the
            // reference sees it change on later clicks.
            val mVenuesSeatBindingList = ArrayList<VenuesSeat?>()
            // Example: seat A (planId 1, bindingId 5, "2") and seat B (planId 2, bindingId 5, "2")
            // sit in one column. Clicking A sets both to "-2" and reports [A, B], while a seat
            // with bindingId 5 already at "-2" is left out. Clicking A again reverses it. Any
            // other status changes no seat. Partners are searched only in this column, and a
            // bindingId of null or 0 means no partners.
            list_adapter[helper?.layoutPosition ?: 0].setOnItemChildClickListener{ adapter,view,position ->

                    if ("2" == list_datas[helper?.layoutPosition ?: 0][position]?.planStatus) {
                        list_datas[helper?.layoutPosition ?: 0][position]?.planStatus = "-2"
                        mVenuesSeatBindingList.clear()
                        mVenuesSeatBindingList.add(list_datas[helper?.layoutPosition ?: 0][position])
                        if (list_datas[helper?.layoutPosition ?: 0][position]?.bindingId != null && list_datas[helper?.layoutPosition ?: 0][position]?.bindingId != 0) {
                            if (list_datas[helper?.layoutPosition ?: 0] != null && list_datas[helper?.layoutPosition ?: 0].size > 0) {
                                for (mVenuesSeat in list_datas[helper?.layoutPosition ?: 0]) {
                                    if (list_datas[helper?.layoutPosition ?: 0][position]?.bindingId == mVenuesSeat?.bindingId &&
                                        list_datas[helper?.layoutPosition ?: 0][position]?.planId != mVenuesSeat?.planId && !TextUtils.isEmpty(mVenuesSeat?.planStatus)
                                        && mVenuesSeat?.planStatus.equals("2")
                                    )  {
                                        mVenuesSeat?.planStatus = "-2"
                                        mVenuesSeatBindingList.add(mVenuesSeat)
                                    }
                                }
                            }
                        }
                    } else if ("-2" == list_datas[helper?.layoutPosition ?: 0][position]?.planStatus) {
                        list_datas[helper?.layoutPosition ?: 0][position]?.planStatus = "2"
                        mVenuesSeatBindingList.clear()
                        mVenuesSeatBindingList.add(list_datas[helper?.layoutPosition ?: 0][position])
                        if (list_datas[helper?.layoutPosition ?: 0][position]?.bindingId != null && list_datas[helper?.layoutPosition ?: 0][position]?.bindingId != 0) {
                            if (list_datas[helper?.layoutPosition ?: 0] != null && list_datas[helper?.layoutPosition ?: 0].size > 0) {
                                for (mVenuesSeat in list_datas[helper?.layoutPosition ?: 0]) {
                                    if (list_datas[helper?.layoutPosition ?: 0][position]?.bindingId == mVenuesSeat?.bindingId &&
                                        list_datas[helper?.layoutPosition ?: 0][position]?.planId != mVenuesSeat?.planId && !TextUtils.isEmpty(mVenuesSeat?.planStatus)
                                        && mVenuesSeat?.planStatus.equals("-2")
                                    )  {
                                        mVenuesSeat?.planStatus = "2"
                                        mVenuesSeatBindingList.add(mVenuesSeat)
                                    }
                                }
                            }
                        }
                    }
                    // Called after every click, including clicks that changed nothing. The column
                    // is then redrawn to show the new statuses.
                    mOnVenuesSeatChangedListener?.onChanged(mVenuesSeatBindingList)
                    list_adapter[helper?.layoutPosition ?: 0].notifyDataSetChanged()

            }
        }

        // Inflating with a null parent drops the XML root's layout params, so the default
        // WRAP_CONTENT params of the horizontal LinearLayoutManager size each column.
        override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
            return mLayoutInflater.inflate(layoutResId, null, false)
        }
    }

    override fun getLayoutId() = R.layout.fragment_vunes_choose

    /**
     * Reads the date and item from the bundle keys "intent_venues_date" and
     * "intent_venues_itemname". Unlike setParams, it starts no request here.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        mDate = args?.getSerializable("intent_venues_date") as Date?
        mItemName = args?.getParcelable("intent_venues_itemname")
    }

    /**
     * Wires the pager manager, both lists and the radio group, then checks the half-court button
     * last, after the listener is attached.
     */
    override fun initViews() {
        super.initViews()
        pagerManger = MyPageManager.init(
            venues_seat_recyclerView,
            false,
            object : MyPageListener() {
                override fun onReallyRetry() {
                }

                override fun onEmtptyViewClicked(emptyView: View?) {
                    super.onEmtptyViewClicked(emptyView)
                }
            })
        // Time column: a vertical list with a 2.5dp DividerItemDecoration in #f5f5f5. Nested
        // scrolling is off for this list and the seat list.
        venues_time_tag_recyclerView.setNestedScrollingEnabled(false)
        venues_time_tag_recyclerView.setHasFixedSize(true)
        venues_time_tag_recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        venues_time_tag_recyclerView.adapter = mVenuesTimeTemplateAdapter
        venues_time_tag_recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                ScreenUtil.dip2px(2.5f),
                0,
                0,
                0,
                Color.parseColor("#f5f5f5")
            )
        )

        venues_seat_recyclerView.setNestedScrollingEnabled(false)
        venues_seat_recyclerView.setHasFixedSize(true)
        // Seat columns are laid out horizontally, one column per place, in the order of
        // mVenuesSeatList.
        venues_seat_recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        venues_seat_recyclerView.adapter = venuesItemAdapter
        venues_seat_recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                ScreenUtil.dip2px(2.5f),
                ScreenUtil.dip2px(2.5f),
                0,
                0,
                Color.parseColor("#f5f5f5")
            )
        )

        //第一个header
        val headView = LayoutInflater.from(context).inflate(R.layout.item_choosevenues_header, null)
        // Uses the same layout as the place-name header of each seat column but is hidden. The
        // time column therefore keeps an empty first row of header height, and its slots line up
        // with the seat cells.
        headView.findViewById<TextView>(R.id.tv_text).visibility = View.INVISIBLE

        // Both branches clear every selection in VenuesActivity before refreshing, so no selection
        // made under the previous place type survives the reload.
        myradiogroup.setOnCheckedChangeListener(object :MyRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MyRadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_place_all -> {
                        rb_place_all.setTextColor(resources.getColor(R.color.colorAccent))
                        rb_place_half.setTextColor(Color.parseColor("#6B6B6B"))
                        mPlaceType = "1"
                        (requireActivity() as VenuesActivity).clearSeatAll()//清空所有选择时间
                        refresh()
                    }
                    R.id.rb_place_half -> {
                        rb_place_half.setTextColor(resources.getColor(R.color.colorAccent))
                        rb_place_all.setTextColor(Color.parseColor("#6B6B6B"))
                        // Half court maps to "2" only for "篮球"; any other item sends "1" for both
                        // buttons.
                        if (!TextUtils.isEmpty(mItemName?.itemName) && mItemName?.itemName.equals("篮球")) {
                            mPlaceType = "2"
                        } else {
                            mPlaceType = "1"
                        }
                        (requireActivity() as VenuesActivity).clearSeatAll()//清空所有选择时间
                        refresh()
                    }
                }
            }
        })
        // Sets visibility and mPlaceType from mItemName before the first refresh. setParams calls
        // it again when the item changes.
        haveShowSelfOrAllChang()
        mVenuesTimeTemplateAdapter.addHeaderView(headView)


        (requireView().findViewById<RadioButton>(R.id.rb_place_half) ).isChecked = true
    }

    private fun haveShowSelfOrAllChang() {
        // The radio group shows for "篮球" only, which uses the place type of the checked button
        // (全场 "1", 半场 "2"). Every other item is forced to "1".
        if (!TextUtils.isEmpty(mItemName?.itemName) && mItemName?.itemName.equals("篮球")) {
            requireView().findViewById< MyRadioGroup>(R.id.myradiogroup).visibility = View.VISIBLE
            // If neither button is checked, mPlaceType keeps its previous value.
            val checkType = requireView().findViewById< MyRadioGroup>(R.id.myradiogroup).checkedRadioButtonId
            if (checkType == R.id.rb_place_half) {
                mPlaceType = "2"
            } else if (checkType == R.id.rb_place_all) {
                mPlaceType = "1"
            }
        } else {
            requireView().findViewById< MyRadioGroup>(R.id.myradiogroup).visibility = View.GONE
            mPlaceType = "1"
        }
    }

    /**
     * Only logs the visibility. Refreshing when the fragment is shown happens in onHiddenChanged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.v("dddd", isVisibleToUser.toString())
    }

    /**
     * Public entry point: sets the date and item, recomputes the place type and radio visibility,
     * and reloads. It needs the view, since haveShowSelfOrAllChang calls requireView.
     */
    fun setParams(date: Date?, itemName: ItemName?) {
        this.mItemName = itemName
        this.mDate = date
        haveShowSelfOrAllChang()
        refresh()
    }

    /**
     * Shows the loading state and starts the chain. The state changes to empty, content or error
     * only when the third request returns; an error in either earlier request leaves it unchanged
     * and stops the chain there.
     */
    fun refresh() {
        pagerManger?.showLoading()
        createTimeTagRows()
    }

    //1、加载顶部时间标签
    private fun createTimeTagRows() {
        // stadiumId and itemId are sent through toString, so a null becomes the text "null". The
        // next two requests pass them unconverted.
        val timeString = SimpleDateFormat("yyyy-MM-dd").format(mDate)
        SportsVenuesApi.getTimeTemplate(
            mPlaceType,
            timeString,
            mItemName?.stadiumId.toString(),
            mItemName?.itemId.toString()
        ).request(onNext = {
            timeTemplates.clear()
            timeTemplates.addAll(it)
            if (timeTemplates != null && timeTemplates.size > 0) {
                // Hidden when the template list is empty; every grid row then has no cells.
                requireView().findViewById<RecyclerView>(R.id.venues_time_tag_recyclerView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RecyclerView>(R.id.venues_time_tag_recyclerView).visibility = View.GONE
            }
            mVenuesTimeTemplateAdapter?.notifyDataSetChanged()

            createVenuesSeat()//time请求成功后再去请求场地
        }, onError = {
            ToastUtil.showToast(it.message)
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
        })
    }

    //2、该分类下的所有具体场地
    private fun createVenuesSeat() {
        // Passes mDate twice, once formatted and once as the Date. On success the place list is
        // replaced in place and the third request starts.
        SportsVenuesApi.getStadiumPlaceList(
            mItemName?.stadiumId,
            mItemName?.itemId,
            mPlaceType,
            SimpleDateFormat("yyyy-MM-dd").format(mDate),
            mDate
        ).request(onNext = {
            mVenuesStadiumPlace.clear()
            mVenuesStadiumPlace.addAll(it)
            createSearItem()//场地请求成功后再去请求排期
        }, onError = {
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
        })
    }

    //3、加载场地排期
  private  fun  createSearItem() {
        // Joins plans to the grid. Example: with places P1 and P2, templates T1, T2 and T3, and
        // plans only for (P1,T1) and (P2,T3), P1's row is [plan, placeholder, placeholder] and
        // P2's row is [placeholder, placeholder, plan]. Where several plans share a place and
        // template, only the first is used. Plans whose place or template is missing from the
        // earlier results are dropped.
        SportsVenuesApi.getSportsPlanList(
            mItemName?.stadiumId,
            mItemName?.itemId,
            mPlaceType,
            SimpleDateFormat("yyyy-MM-dd").format(mDate),
            mDate
        ).request(onNext = {
            mVenuesSeatList.clear()
            val planArray = it?.groupBy { it.placeId }

            if (it != null && it.size == 0) {
                // An empty plan list shows the empty view and builds no rows, even when places
                // exist. The code after this branch then clears list_datas and list_adapter.
                pagerManger?.showEmpty()
            } else {
                pagerManger?.showContent()
                for (venuesPlace in mVenuesStadiumPlace) {
                        val rowSeat = ArrayList<VenuesSeat?>()
                        for (venuesTimeTemplate in timeTemplates) {
                            val mapList = planArray?.get(venuesPlace.placeId)

                            // The any check and the loop below both settle on the first plan with
                            // a matching templateId.
                            if (mapList != null && mapList.isNotEmpty() && mapList.any { it.templateId == venuesTimeTemplate.templateId }) {
                                val mapList1 = planArray?.get(venuesPlace.placeId)
                                if (mapList1 != null) {
                                    for (`in` in mapList1) {
                                        if (venuesTimeTemplate.templateId == `in`.templateId) {
                                            rowSeat.add(`in`)
                                            break
                                        }
                                    }
                                }
                            } else {
                                //没有对应时段的数据时补一个只带场地名的空位
                                rowSeat.add(
                                    VenuesSeat(placeName = venuesPlace.placeName)
                                )
                            }
                        }
                        // Row size always equals timeTemplates.size, so cell i of every column
                        // lines up with time slot i.
                        mVenuesSeatList.add(rowSeat)

                }
            }
            list_datas.clear()
                list_adapter.clear()
                for (row in mVenuesSeatList) {
                    // Creates one new VenuesChooseAdapter per row, in row order. convert reads
                    // both lists at the bound position, so they are rebuilt together before the
                    // notify below. An EventBus VenuesEvent then reports code 0 on success, or -1
                    // on failure.
                    list_datas.add(row!!)
                    list_adapter.add(VenuesChooseAdapter(row))
                }
                venuesItemAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(VenuesEvent(0, null))//场地数据全部加载完成

        }, onError = {
            pagerManger?.showError()
            EventBus.getDefault().post(VenuesEvent(-1, null))//场地数据加载失败
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
        })
    }

    /**
     * Supplies layout params for rows of each seat column that have none of their own: 40dp high
     * with a 3dp bottom margin, which makes 43dp per cell in total.
     */
    inner class MyLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
        /**
         * 让每行等高
         */
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(40f));
            params.setMargins(0, 0, 0, ScreenUtil.dip2px(3f))
            return params
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setOnVenuesSeatListener(listener: OnVenuesSeatChangedListener) {
        mOnVenuesSeatChangedListener = listener
    }

    private var mOnVenuesSeatChangedListener: OnVenuesSeatChangedListener? = null

    /**
     * onChanged receives the clicked seat first, then the binding partners whose status flipped
     * with it.
     */
    interface OnVenuesSeatChangedListener {
        fun onChanged(seats: ArrayList<VenuesSeat?>)
    }

    /**
     *
     * FragmentTransaction的show 和 hide会触发改变，重新可见时刷新
     *
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes every time the fragment is shown, so the statuses on screen are rebuilt from
        // new requests.
        if (!hidden) {
            refresh()
        }
    }

    /**
     * 取消所有已经选中的时间
     */
    fun dropAllSeatSelection() {
        // Resets statuses only in list_datas and redraws every column. It does not call
        // OnVenuesSeatChangedListener.
        for (srcList in list_datas) {
            for (seat in srcList) {
                if (seat?.planStatus.equals("-2") && seat != null) { //已经选中，被设为-2了
                    seat.planStatus = "2" //重新变成2，才可以再被选中
                }
            }
        }

        for (adapter in list_adapter) {
            adapter.notifyDataSetChanged()
        }
    }
}
