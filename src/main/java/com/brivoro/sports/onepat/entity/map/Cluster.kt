package com.brivoro.sports.onepat.entity.map

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

/**
 * Venues drawn as one marker: the first one's position is the cluster's centre.
 */
class Cluster(val centerLatLng: LatLng) {
    var clusterItems: MutableList<RegionItem>? = ArrayList()
    var marker: Marker? = null
}
