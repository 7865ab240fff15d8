package com.brivoro.sports.onepat.entity.map

import android.graphics.drawable.Drawable

/**
 * Gives the marker picture of a cluster of clusterNum venues.
 */
interface ClusterRender {
    fun getDrawAble(clusterNum: Int, items: MutableList<RegionItem>): Drawable?
}
