/*
 * Opens the county picker for one member row. It checks that the row's bean has a city, shows
 * loading, and fetches that city's counties. The picker and the write-back are left to
 * CountyListCallback.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import kotlin.jvm.internal.Ref
import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

/**
 * District picker of one member row: loads the counties of the row's city, then CountyListCallback
 * shows them and writes the pick onto the row's bean.
 */
class CountyClickListener(val ll_country: LinearLayout, val countryPosition: Ref.IntRef,
                          val mCompetitionUserSportsmanVO: BaketFootTeamBean?, val tv_country_content: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        KeybordUtil.closeKeybord(ll_country.context as Activity)
        // A null bean counts as having no city, so both cases stop at the toast.
        val cityId = mCompetitionUserSportsmanVO?.cityId ?: 0L
        if (cityId == 0L) {
            ToastUtil.showToast("请先选择所在省市")
            return
        }
        val activity = ll_country.context as BaseActivity
        activity.showLoading()
        // Loading is hidden on either path. The success callback hides it itself, and this error
        // lambda hides it before handing the failure to the common handler with no follow-up
        // actions.
        SportsVenuesApi.countyInfoByCityId(cityId.toString()).request(CountyListCallback(this)) {
            activity.hideLoading()
            ResponseExceptionHandler.handle(activity, it, false, {}, {}, {}, {})
        }
    }
}
