/*
 * Handles taps on a search result row by moving the map to that venue and, once the camera
 * arrives, highlighting it in the cluster overlay. Only the ll_address_root child id is acted on.
 * The position indexes activity.searchList, so that list must be in the same order as the
 * adapter's rows.
 */
package com.brivoro.sports.onepat.ui.activity

import android.text.TextUtils
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.map.SportsStadiumMapVO

class AddressItemClickListener(private val activity: VenueMapActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.ll_address_root -> {
                activity.searchList[position].let { data ->
                    val sportsStadiumMapVO: SportsStadiumMapVO = data as SportsStadiumMapVO
                    if (!TextUtils.isEmpty(sportsStadiumMapVO.latitude) && !TextUtils.isEmpty(sportsStadiumMapVO.longitude)) {
                        val latlng = LatLng(sportsStadiumMapVO.latitude?.toDouble()!!, sportsStadiumMapVO.longitude?.toDouble()!!)
                        // Zoom level 20 gives a close-up view of the venue.
                        activity.aMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 20f), object : AMap.CancelableCallback {
                            override fun onFinish() {
                                // The highlight is applied only in onFinish, so a cancelled
                                // animation leaves all of this state unchanged.
                                if (activity.mClusterOverlay != null) {
                                    val latitude = sportsStadiumMapVO.latitude!!.toDouble()
                                    val longitude = sportsStadiumMapVO.longitude!!.toDouble()
                                    activity.isSearchForMarker = true
                                    activity.currentLatlng = latitude
                                    activity.currentLonglng = longitude
                                    // These fields keep the chosen venue and its coordinates on
                                    // the activity, and changerMarkerImg is set to true before
                                    // being passed on.
                                    activity.mSportsStadiumMapVO = sportsStadiumMapVO
                                    activity.changerMarkerImg = true
                                    // The overlay receives the flag together with the venue's
                                    // latitude and longitude.
                                    activity.mClusterOverlay?.setChangerMarkerImg(activity.changerMarkerImg, activity.currentLatlng, activity.currentLonglng)
                                }
                            }

                            override fun onCancel() = Unit
                        })
                    }
                }
            }
        }
    }
}
