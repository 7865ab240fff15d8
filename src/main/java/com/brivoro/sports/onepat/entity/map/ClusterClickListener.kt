package com.brivoro.sports.onepat.entity.map

import com.amap.api.maps.model.Marker

/**
 * Told about a tap on a cluster's marker.
 */
interface ClusterClickListener {
    fun onClick(marker: Marker?, cluster: Cluster)
}
