/*
 * Stadium record read from JSON by Jackson, with every field defaulted so absent keys keep empty
 * strings, zero or an empty list.
 */
package com.brivoro.sports.onepat.entity.map

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SportsStadiumMapVO(
    var addrDetail: String? = "",
    var cityName: String? = "",
    var countyName: String? = "",
    var distance: Double = 0.0,
    var imgUrl: String? = "",
    var itemConfigIdList: List<String>?= emptyList(),
    var itemConfigIds: String? = "",
    var latitude: String? = "",
    var longitude: String? = "",
    var stadiumId: Int? = 0,
    var stadiumJoinStatus: String? = "",
    var stadiumName: String? = ""
) : Comparable<SportsStadiumMapVO> {
    /**
     * Ascending by distance, so a sorted list puts 0.5 before 2.0; equal distances compare as
     * zero.
     */
    override fun compareTo(other: SportsStadiumMapVO): Int {
        return this.distance.compareTo(other.distance)
    }

}
