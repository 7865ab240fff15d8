package com.brivoro.sports.onepat.ui.fragment

import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.network.SportsVenuesApi
import lib.comm.network.request

/**
 * 获取城市下的区县回调
 * @property fragment BookingVenuesFragment
 * @property currentCityId String
 */
internal class CountyByCityCallback(val fragment: BookingVenuesFragment, var currentCityId: String) : (List<City>?) -> Unit {
    /**
     * Finds the current city by name to get its id, then loads that city's counties.
     */
    override fun invoke(response: List<City>?) {
        // A null or empty response keeps the id the caller put in currentCityId.
        if (response != null && response.size > 0) {
            for (bean in response) {
                // If no name matches, currentCityId keeps the value the caller put there.
                if (bean.cityName.equals(CityDatas.citydata?.cityName)) {
                    CityDatas.cityId = bean.cityId.toString()
                    currentCityId = CityDatas.cityId
                    break
                }
            }
        }
        // Both handlers receive this callback to reach the fragment and the chosen id.
        request(SportsVenuesApi.countyInfoByCityId(currentCityId), CountyListLoadedCallback(this), error = CountyListErrorCallback(this))
    }
}
