/*
 * Contract for items that expose an optional AMap coordinate.
 */
package com.brivoro.sports.onepat.entity.map

import com.amap.api.maps.model.LatLng

interface ClusterItem {

    /**
     * 坐标
     */
    val position: LatLng?
}
