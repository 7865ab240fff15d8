/*
 * Loads a list of cities from the network and returns the one the user taps. onCreate sets up the
 * RecyclerView, its adapter and the page-state manager, then calls getCityData. getCityData checks
 * the connection, requests the cities and on success refills the shared citys list and posts a
 * CityEvent with tag 1. The list is only refreshed on screen when onEvent receives that event.
 * Tapping a row saves the city through ContextManager and finishes with RESULT_OK and the city
 * under "intent_changed_city".
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.ContextManager
import com.brivoro.sports.onepat.data.CityEvent
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.NetCheckUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager

import lib.comm.base.BaseActivity
import lib.comm.network.request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChooseCityActivity : BaseActivity(R.layout.activity_choose_city) {

    protected var pagerManger: MyPageManager? = null
    /**
     * The adapter is built on this same list object, so getCityData changes it in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private var citys: MutableList<City> = mutableListOf()
    private val util = NetCheckUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RelativeLayout>(R.id.imgback_choosecity).setOnClickListener({ finish() })

        findViewById<RecyclerView>(R.id.rv_choosecity).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_choosecity)
            .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        adapter = object : BaseQuickAdapter<City, BaseViewHolder>(
            R.layout.item_city,
            citys
        ) {
            override fun convert(helper: BaseViewHolder?, item: City?) {
                helper?.setText(R.id.tv_itemcity, item?.cityName)
                helper?.addOnClickListener(R.id.rl_itemcity)
            }

            override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
                // Inflating with a null parent means the item root's layout_width and
                // layout_height are not applied as LayoutParams.
                return BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, null))
            }

        }
        // position indexes citys directly, which holds because citys is the adapter's own data
        // list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            ContextManager.saveCity(this.citys[position])
            //保存数据，并返回
            setResult(
                RESULT_OK,
                Intent().putExtra("intent_changed_city", this.citys[position])
            )
            finish()
        }

        findViewById<RecyclerView>(R.id.rv_choosecity).adapter = adapter
        //使用自定义的重试按钮
        pagerManger = MyPageManager.init(findViewById(R.id.rv_choosecity),
            true, object : MyPageListener() {
                override fun onReallyRetry() {
                }

                override fun onEmtptyViewClicked(emptyView: View?) {
                    super.onEmtptyViewClicked(emptyView)
                }

            })
        getCityData()
    }

    private lateinit var adapter: BaseQuickAdapter<City, BaseViewHolder>

    @Subscribe
    fun onEvent(event: CityEvent) {
        // Tag 1 is what getCityData posts after a successful load; other tags are ignored.
        if (event.tag == 1) {
            pagerManger?.showContent()
            adapter.notifyDataSetChanged()
        }
    }

    fun getCityData() {
        // A result of -1 is treated as no connection, so the error view is shown and no request is
        // made.
        if (util.getNetworkConnectionType(this) == -1) {
            Toast.makeText(this, "网络连接超时", Toast.LENGTH_SHORT).show()
            pagerManger?.showError()
            return
        }
        // Failures go to ResponseExceptionHandler, whose callbacks show the empty or the error
        // view depending on the failure kind; the last one shows the error view with a
        // network-error text.
        SportsVenuesApi.getCities().request(
            { cityList ->
                if (cityList.isNullOrEmpty()) {
                    Toast.makeText(this@ChooseCityActivity, "无数据", Toast.LENGTH_SHORT).show()
                    pagerManger?.showEmpty()
                } else {
                    citys.clear()
                    citys.addAll(cityList)
                    // The list is redrawn only when onEvent receives this event, not directly
                    // here.
                    EventBus.getDefault().post(CityEvent(1, null))
                }
            },
            { error ->
                ResponseExceptionHandler.handle(
                    this@ChooseCityActivity,
                    error,
                    false,
                    { pagerManger?.showEmpty() },
                    { pagerManger?.showError() },
                    { pagerManger?.showEmpty() },
                    { pagerManger?.showError("网络异常") }
                )
            }
        )
    }

}
