/*
 * Pairs a stadium record with its coordinate, which serves as the ClusterItem position.
 */
package com.brivoro.sports.onepat.entity.map

import com.amap.api.maps.model.LatLng

data class RegionItem(
        val latlng: LatLng,
        var mSportsStadiumMapVO: SportsStadiumMapVO,
        ) :
    ClusterItem, Comparable<RegionItem> {

    override val position: LatLng
        get() = latlng

    /**
     * Sorts by the stadium's distance, smallest first.
     */
    override fun compareTo(other: RegionItem): Int {
        return this.mSportsStadiumMapVO.distance.compareTo(other.mSportsStadiumMapVO.distance)
    }

}
