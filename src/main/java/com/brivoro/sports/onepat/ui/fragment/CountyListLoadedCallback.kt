/*
 * Receives the district list for a city and rebuilds the shared CityDatas list with a leading "全部"
 * entry. It then gives the resolved city id to the fragment and reloads its venues.
 */
package com.brivoro.sports.onepat.ui.fragment

import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.entity.RegionCountyDO
import lib.comm.utils.extends_.hideLoading

/**
 * 获取区县列表成功回调
 * @property callback CountyByCityCallback
 */
internal class CountyListLoadedCallback(private val callback: CountyByCityCallback) : (List<RegionCountyDO>?) -> Unit {
    override fun invoke(response: List<RegionCountyDO>?) {
        callback.fragment.hideLoading()
        // The previous city's districts go in any case.
        CityDatas.mCountryList.clear()
        if (response != null && response.size > 0) {
            // cityId is a String, so toLong() throws if it does not hold a number.
            CityDatas.countryId = CityDatas.cityId.toLong()
            CityDatas.mCountryList.addAll(response)
            // Index 0 is the all-districts entry, so three districts give a list of four.
            CityDatas.mCountryList.add(0, RegionCountyDO(null, null, "全部", "", null, "", ""))
        }
        // currentCityId may have been replaced by the name match in CountyByCityCallback.
        callback.fragment.cityId = callback.currentCityId
        callback.fragment.requestSportVenuesList(callback.fragment.cityId)
    }
}
