/*
 * Turns a distance into display text. format takes metres and shows km to one decimal above 1000,
 * or whole metres below that. formatDis takes kilometres and shows whole km from 1 up, or metres
 * below 1.
 */
package com.brivoro.sports.onepat.utils

import java.text.DecimalFormat

object DistanceFormat {

    private var KM = "%d km"
    private var M = "%d m"

    fun format(distance: Double?): String {

        if (distance == null) {
            return ""
        }

        // For example, 1534.0 gives "1.5 km" and 850.4 gives "850 m".
        if (distance > 1000.0) {
            val havedistance = distance / 1000.0
            val df = DecimalFormat("#####0.0")
            return df.format(havedistance) + " km"
        } else if (distance < 1000.0) {
            val df = DecimalFormat("#####0")
            var str = df.format(distance)
            return str + " m"
        } else if (distance < 100) {
            return "<100M"
        }

        return ""
    }

    fun formatDis(distance: Double?): String {
        if (distance == null) {
            return ""
        }
        // toInt truncates, so 12.8 gives "12 km". Likewise 0.35 × 1000 gives "350 m", and exactly
        // 1.0 falls in the range check and gives "1 km".
        if (distance > 100) {
            return String.format(KM, distance.toInt())
        } else if (distance in 1.0..100.0) {
            return String.format(KM, distance.toInt())
        } else if (distance <= 1) {
            return String.format(M, (distance * 1000).toInt())
        }
        return ""
    }

}
