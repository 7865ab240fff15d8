/*
 * Receives a city list, finds the entry whose name equals the requested city and stores its id. It
 * then loads every stadium for that city, or for the default city, and hands them to the activity
 * as markers. A null or empty list does nothing, and no request is sent. The loading indicator is
 * hidden on both the success and the error path.
 */
package com.brivoro.sports.onepat.ui.activity

import android.text.TextUtils

import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import lib.comm.network.request
import lib.comm.utils.extends_.hideLoading

class CityMatchCallback(private val activity: VenueMapActivity, private val cityName: String) : (List<City>?) -> Unit {
    override fun invoke(list: List<City>?) {
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                // The first exact name match wins; with no match, mCurrentCountryId and mcityName
                // keep their previous values.
                if ((item.cityName.equals(cityName))) {
                    CityDatas.cityId = "${item.cityId}"
                    activity.mCurrentCountryId = CityDatas.cityId
                    activity.mcityName = cityName
                    break
                }
            }
            var longitude: String
            var latitude: String
            var cityId: Long
            // With no known id, the default coordinates and default city id are used; otherwise
            // the stored CityDatas coordinates go with the matched id, whose toLong throws if it
            // is not numeric.
            if (TextUtils.isEmpty(activity.mCurrentCountryId)) {
                longitude = CityDatas.NORMAL_LONGITUDE.toString()
                latitude = CityDatas.NORMAL_LATITUDE.toString()
                cityId = CityDatas.NORMAL_CITY_ID.toLong()
            } else {
                longitude = CityDatas.longitude.toString()
                latitude = CityDatas.latitude.toString()
                cityId = activity.mCurrentCountryId.toLong()
            }
            request(SportsVenuesApi.queryAllStadiumListByCity(longitude, latitude, cityId), success = { list ->
                activity.hideLoading()
                CityDatas.countryId = CityDatas.cityId.toLong()
                activity.mCurrentCountryId = CityDatas.cityId
                if (list != null) {
                    // Results are sorted by the venue type's natural order, then appended to
                    // mAllDataList and drawn with addMarker, with false as the second argument.
                    val newmarkerList = list.sorted()
                    activity.mAllDataList.addAll(newmarkerList)
                    activity.addMarker(newmarkerList,false)
                }
            }, error = {
                activity.hideLoading()
                ResponseExceptionHandler.handle(activity, it, false, {}, {}, {}, {})
            })
        }
    }
}
