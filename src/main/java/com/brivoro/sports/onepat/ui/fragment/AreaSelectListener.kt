/*
 * Handles a pick from the district picker. It shows the chosen district's name and stores its
 * position and id on the fragment held by the callback. It then reloads that fragment's venue
 * list.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.widget.TextView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

/**
 * 地区选择监听
 * @property callback LocationPermissionCallback
 */
internal class AreaSelectListener(private val callback: LocationPermissionCallback) : MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) { //返回的分别是三个级别的选中位置
        // The !! throws if the fragment's view is already destroyed when the picker reports a
        // choice.
        val tvAreaContent: TextView = callback.fragment.view!!.findViewById(R.id.tv_area_content)
        // Only the first level is read; options2 and options3 are ignored.
        tvAreaContent.text = CityDatas.mCountryList[options1].countyName
        callback.fragment.countryPosition = options1
        callback.fragment.countryId = CityDatas.mCountryList[options1].countyId
        callback.fragment.requestSportVenuesList(callback.fragment.cityId)
    }
}
