/*
 * Loads the city list from the server and shows it in a list; tapping a city saves it as the
 * current city and returns it to the calling activity. The base list fragment drives the flow:
 * initViews fetches the data, getItemParams and getItemDecoration set the row layout and dividers,
 * and onViewBind fills each row and wires its click.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.ContextManager
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.DividerItemDecoration

import org.jetbrains.anko.sdk25.coroutines.onClick

import lib.comm.base.BaseListFragment
import lib.comm.network.request
import lib.comm.utils.ScreenUtil

class ChooseCityFragment : BaseListFragment<City>() {
    override fun initViews() {
        super.initViews()
        setTitle("切换城市")
        val observer = SportsVenuesApi.getCities()
        // fragmentManager!! throws if the fragment is not attached when the views are initialised.
        observer.request(fragmentManager!!, {
            putData(it)
        }, {
            // On failure the list still gets a call, with null, and then the error is handled with
            // empty callbacks.
            putData(null)
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
        })
    }

    override fun getItemParams(): ItemParams {
        return ItemParams(R.layout.item_city)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(context!!, 0, 0, ScreenUtil.dip2px(0.5f), 0, Color.parseColor("#F1F1F1"))
    }

    override fun onViewBind(helper: BaseViewHolder, item: City) {
        super.onViewBind(helper, item)
        helper.itemView.findViewById<TextView>(R.id.tv_itemcity).text = item.cityName
        helper.itemView.onClick {
            // The city is saved even if the fragment has no activity; the result and finish are
            // skipped in that case.
            ContextManager.saveCity(item)
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("intent_changed_city",item))
            activity?.finish()
        }
    }
}
