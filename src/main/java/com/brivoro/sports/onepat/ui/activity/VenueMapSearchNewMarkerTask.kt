/*
 * Rebuilds the map's marker clustering from a list of ids. A "-1" entry selects every item;
 * otherwise, each item whose itemConfigIdList holds a requested non-empty id is appended to the
 * activity's mSelectItems. The old ClusterOverlay is destroyed and a new one is built over
 * mSelectItems, with the activity as renderer and click listener. About 200 ms later,
 * VenueMapSearchNewMarkerPostTask centers the map on a sorted copy.
 */
package com.brivoro.sports.onepat.ui.activity

import android.text.TextUtils

import com.brivoro.sports.onepat.entity.map.ClusterOverlay

import lib.comm.utils.extends_.hideLoading

class VenueMapSearchNewMarkerTask(
        val activity: VenueMapActivity,
        private val nameList :List<String?>
):Runnable{
    override fun run() {
        var isOther = false
        //            当前是否选择了全部（"-1"）
        for (i in 0 until nameList.size) {
            if (nameList[i] == "-1") {
                isOther = true
                break
            }
        }
        if (isOther) {
            // This appends without clearing, so earlier contents of mSelectItems stay.
            activity.mSelectItems.addAll(activity.items)
        } else {
            for (i in 0 until nameList.size) {
                if (TextUtils.isEmpty(nameList[i])){
                    continue
                }
                for (mbottom in activity.items) {
                    val mList = mbottom.mSportsStadiumMapVO.itemConfigIdList
                    if (mList != null) {
                        if (nameList[i] == "-1") {
                            activity.mSelectItems.add(mbottom)
                            continue
                        }
                        // An item is appended once for each name it matches, so it repeats if it
                        // matches, for example, two names.
                        for (bean in mList) {
                            if (nameList[i] == bean) {
                                activity.mSelectItems.add(mbottom)
                                break
                            }
                        }
                    }
                }
            }
        }
        if (activity.mClusterOverlay != null) {
            activity.mClusterOverlay?.onDestroy()
        }
        // The sorted copy is used only for the delayed centering; the overlay gets the unsorted
        // list.
        val selectItemsNew = activity.mSelectItems.sorted()
        activity.mClusterOverlay = ClusterOverlay(activity.aMap, activity.mSelectItems, activity.dp2px(50), activity.applicationContext,activity)
        activity.isSelectOne = true
        activity.mClusterOverlay?.setClusterRenderer(activity)
        activity.mClusterOverlay?.setOnClusterClickListener(activity)
        activity.handler.postDelayed(VenueMapSearchNewMarkerPostTask(this,selectItemsNew), 200)
        // This runs at once, before the delayed centering.
        activity.hideLoading()
    }
}
