/*
 * Handles a tap on a form's county row: hides the keyboard, checks that a province and city were
 * picked through the adapter's ids, then shows loading and requests the counties of that city.
 * Both callbacks receive this listener, so they can reach its adapter and holder.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.KeybordUtil
import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.showLoading

internal class CountryClickListener(val adapter: CompetitionTypeAdapter, val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The row's context must be an Activity here and a BaseActivity for the loading call, or
        // the casts throw.
        KeybordUtil.closeKeybord(holder.ll_country.context as Activity)
        val str = holder.tv_country.text.toString()
        // Blocks the request if the province and city text is blank or either id is still zero.
        if (TextUtils.isEmpty(str.trim()) || adapter.cityId == 0L || adapter.provinceId == 0) {
            ToastUtil.showToast("请先选择所在省市")
            return
        }
        (holder.ll_country.context as BaseActivity).showLoading()
        SportsVenuesApi.countyInfoByCityId(adapter.cityId.toString()).request(
            CountryListCallback(this),
            CountryErrorCallback(this)
        )
    }

}
