/*
 * Handles a tap on the holder's ll_country row. After the checks pass, it fetches the counties for
 * adapter.cityId and shows them in a CustomOptionsPicker. The chosen county's id and list index
 * are stored on the adapter, and its name is shown in tv_country_content. A loading indicator
 * covers the request and is hidden on both success and error.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

internal class MarathonAgeCountyClickListener(private val adapter: CompetitionTypeAdapter, private val holder: CompetitionTypeAdapter.MarathonAgeViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        KeybordUtil.closeKeybord(holder.ll_country.context as Activity)
        // The request goes ahead only if tv_country has non-blank text and both cityId and
        // provinceId are nonzero, since 0 means nothing has been chosen yet.
        if (TextUtils.isEmpty(holder.tv_country.text.toString().trim()) || adapter.cityId == 0L || adapter.provinceId == 0) {
            ToastUtil.showToast("请先选择所在省市")
            return
        }
        (holder.ll_country.context as BaseActivity).showLoading()
        SportsVenuesApi.countyInfoByCityId(adapter.cityId.toString()).request({
            (holder.ll_country.context as BaseActivity).hideLoading()
            // A null or empty list opens no picker; loading has already been hidden.
            if (it != null && it.size > 0) {
                val picker = CustomOptionsPicker()
                picker.showPickerViewForCity(holder.ll_country.context, "完成", "选择所在区域",
                    null, it, null, null, adapter.countryPosition, 0, object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            // options1 indexes the fetched list, and a null countyId is stored as
                            // 0. countryPosition is passed back into the picker on the next tap.
                            adapter.countryId = it[options1].countyId ?: 0
                            holder.tv_country_content.text = it[options1].countyName
                            adapter.countryPosition = options1
                        }
                    })
            }
        }, { throwable ->
            (holder.ll_country.context as BaseActivity).hideLoading()
            ResponseExceptionHandler.handle(holder.ll_country.context, throwable, false, {} , {}, {}, {})
        })
    }
}
