/*
 * Maps a sport name to the drawable id of its icon, falling back to the basketball icon.
 */
package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.R

object BallImageUtils {

    fun getImageBall(ball: String?): Int{
        // Matching is exact on the Chinese name, so null, an unknown name or one with extra spaces
        // gets the same icon as "篮球".
        return when (ball) {
            "游泳" -> R.drawable.ic_common_apply_swimming
            "网球" -> R.drawable.ic_common_apply_tennis
            "羽毛球" -> R.drawable.ic_common_apply_battleball_new
            "足球" -> R.drawable.ic_common_apply_football
            "乒乓球" -> R.drawable.ic_common_apply_pingpong
            "篮球" -> R.drawable.ic_common_apply_basketball
            "马拉松" -> R.drawable.ic_common_apply_marathon
            "综合" -> R.drawable.ic_common_apply_all
            else -> R.drawable.ic_common_apply_basketball
        }
    }
}
