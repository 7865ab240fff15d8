/*
 * Lets the user pick a district for a city that is already chosen. It first checks that a province
 * and city are set, then fetches that city's counties from the server while a loading indicator is
 * shown, and lists them in a picker. The chosen county's id, name and list position are stored on
 * the activity. The position becomes the preselection next time, and ProvinceCityClickListener
 * clears it when the city changes.
 */
package com.brivoro.sports.onepat.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.RegionCountyDO
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

class CountryClickListener(private val activity: AddSportsManByComprtitionActivity): View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(activity)
        val countryContent = activity.findViewById<TextView>(R.id.tv_country).text.toString()
        // The province and city must both be set, and a zero cityId or provinceId counts as not
        // chosen. In that case the request is skipped and a toast is shown.
        if (TextUtils.isEmpty(countryContent.trim()) || activity.cityId == 0L || activity.provinceId == 0) {
            ToastUtil.showToast("请先选择所在省市")
            return
        }
        activity.showLoading()
        //获取区县
        SportsVenuesApi.countyInfoByCityId(activity.cityId.toString()).request({ menus ->
            activity.hideLoading()
            val mList: MutableList<RegionCountyDO> = mutableListOf()
            // A null or empty result shows no picker and no message.
            if (menus != null && menus.size > 0) {
                mList.addAll(menus)
                val pickView = CustomOptionsPicker()
                pickView.showPickerViewForCity(activity, "完成", "选择所在区域",
                        null, mList, null, null,
                        activity.countryPosition, 0,
                        object : MyOnOptionsSelectListener {
                            override fun onSelect(options1: Int, options2: Int, options3: Int) {
                                // A null countyId is stored as 0L, the same value the city change
                                // uses to clear the district.
                                activity.countryId = mList[options1].countyId ?: 0L
                                activity.findViewById<TextView>(R.id.tv_country_content).text = mList[options1].countyName
                                activity.countryPosition = options1
                            }
                        })
            }
        }, { error ->
            activity.hideLoading()
            ResponseExceptionHandler.handle(activity, error, false, {}, {}, {}, {})
        })
    }
}
