/*
 * Builds the map's cluster layer from a list of venues and then syncs the bottom filter list with
 * the activity's current config id. The task first adds the points and then wraps activity.items
 * in a ClusterOverlay, with the activity as renderer and click listener. It then either selects
 * every filter and recentres the camera, or selects the one matching filter and asks the activity
 * for new markers. All state it touches lives on the activity.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.entity.map.ClusterOverlay
import com.brivoro.sports.onepat.entity.map.SportsStadiumMapVO

import java.util.ArrayList

class AddMarkerTask(private val activity: VenueMapActivity, private val markerList: List<SportsStadiumMapVO>) : Runnable {
    override fun run() {
        activity.addPoint(markerList)
        // addPoint runs first so that activity.items is filled before the overlay is built from
        // it; aMap must already be set or the !! throws, and the cluster radius is 50 dp converted
        // to pixels.
        activity.mClusterOverlay = ClusterOverlay(activity.aMap!!, activity.items,
                activity.dp2px(50), activity.applicationContext, activity)
        activity.mClusterOverlay?.setClusterRenderer(activity)
        activity.mClusterOverlay?.setOnClusterClickListener(activity)
        // A config id of 0 selects every filter rather than a single one.
        if (activity.mConfigId == 0) {
            val bottomList = activity.bottomList
            if (bottomList != null && bottomList.size > 0) {
                for (selectBean in bottomList) {
                    selectBean.isSelect = true
                }
                // isSureSelect holds the committed choice and is copied from the working isSelect
                // flag only after that flag is updated.
                for (selectBean in bottomList) {
                    selectBean.isSureSelect = selectBean.isSelect
                }
            }
            activity.mRecyclerViewAdapter.notifyDataSetChanged()
            // Recentring is posted 200 ms later on the activity's handler, so it runs after this
            // method has returned.
            activity.handler.postDelayed({ activity.moveTenPointCenter(activity.items, true) }, 200)
        } else {
            val bottomList = activity.bottomList
            if (bottomList != null && bottomList.size > 0) {

                for (selectBean in bottomList) {
                    // Only the first bean whose configId string equals mConfigId is selected; the
                    // others keep whatever isSelect they already had.
                    if ((selectBean?.configId.equals(activity.mConfigId.toString()))) {
                        selectBean?.isSelect = true
                        break
                    }
                }
                for (selectBean in bottomList) {
                    selectBean.isSureSelect = selectBean.isSelect
                }
                val mNameList = ArrayList<String?>()
                for (mSelectBean in bottomList) {
                    if (mSelectBean.isSureSelect) {
                        mNameList.add(mSelectBean.configId)
                    }
                }

                // With nothing committed, "-1" is added so searchNewMarker never receives an empty
                // list.
                if (mNameList.size < 1) {
                    mNameList.add("-1")
                }
                /** 查询新数据  */
                activity.searchNewMarker(mNameList)
                activity.mRecyclerViewAdapter.notifyDataSetChanged()
            }
        }
    }
}
