/*
 * This is the deferred step of the marker search: it passes the pre-sorted selection to the
 * activity's moveTenPointCenter with false.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.entity.map.RegionItem

class VenueMapSearchNewMarkerPostTask(
        private val task: VenueMapSearchNewMarkerTask,
        private val selectItemsNew: List<RegionItem>) :Runnable{
    override fun run() {
        task.activity.moveTenPointCenter(selectItemsNew,false)
    }
}
