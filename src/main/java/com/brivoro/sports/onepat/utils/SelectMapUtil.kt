/*
 * Translates a sport-venue category into drawable resource ids for map markers and filter icons.
 * getMapImg matches the Chinese category names and uses the flag to pick the selected or
 * unselected variant. getMapImgForMarker matches numeric type codes held as strings and loads the
 * Drawable through the context's resources.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.graphics.drawable.Drawable

import com.brivoro.sports.onepat.R

object SelectMapUtil {
    /**
     * Returns a resource id, not a Drawable. A null or unmatched name yields the generic
     * all-categories icon in either state.
     */
    fun getMapImg(name: String?, isSelect: Boolean): Int {
        return if (isSelect) {
            when (name) {
                "游泳馆" -> R.drawable.ic_swimming_select
                "篮球场" -> R.drawable.ic_basketball_select
                "网球场" -> R.drawable.ic_tennis_select
                "足球场" -> R.drawable.ic_football_select
                "乒乓球场" -> R.drawable.ic_pingpong_select
                "羽毛球场" -> R.drawable.ic_battleball_select
                else -> R.drawable.ic_all_select
            }
        } else {
            when (name) {
                "游泳馆" -> R.drawable.ic_swimming_marker_unselect
                "篮球场" -> R.drawable.ic_basketball_marker_unselect
                "网球场" -> R.drawable.ic_tennis_marker_unselect
                "足球场" -> R.drawable.ic_football_marker_unselect
                "乒乓球场" -> R.drawable.ic_pingpong_marker_unselect
                "羽毛球场" -> R.drawable.ic_battleball_marker_unselect
                else -> R.drawable.ic_all_marker_unselect
            }
        }
    }

    fun getMapImgForMarker(type: String?, context: Context): Drawable? {
        // Codes 1 to 5 and 7 are matched explicitly. Code 6, null and any other string all fall to
        // the swimming marker.
        return when (type) {
            "1" -> context.resources?.getDrawable(R.drawable.ic_marker_basketball)
            "2" -> context.resources?.getDrawable(R.drawable.ic_marker_football)
            "3" -> context.resources?.getDrawable(R.drawable.ic_marker_battleball)
            "4" -> context.resources?.getDrawable(R.drawable.ic_marker_pingpong)
            "5" -> context.resources?.getDrawable(R.drawable.ic_marker_tennis)
            "7" -> context.resources?.getDrawable(R.drawable.ic_marker_all)
            else -> {
                context.resources?.getDrawable(R.drawable.ic_marker_swimming)
            }
        }
    }
}
