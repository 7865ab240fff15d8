/*
 * Holds process-wide location state in mutable companion fields: the current city, the county
 * list, the coordinates and the city id. The coordinates and city id start at the NORMAL values.
 */
package com.brivoro.sports.onepat.data

import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.RegionCountyDO

/**
 * 区（县）
 */
class CityDatas {
    companion object{
        var citydata: City? = null

        val mCountryList: MutableList<RegionCountyDO> = ArrayList()

        val NORMAL_LATITUDE = 30.657401

        val NORMAL_LONGITUDE = 104.065861

        val NORMAL_CITY_ID = "510100000000"

        var latitude = NORMAL_LATITUDE

        var longitude = NORMAL_LONGITUDE

        var cityId: String = NORMAL_CITY_ID

        //区id
        var countryId: Long? = null
    }

}
