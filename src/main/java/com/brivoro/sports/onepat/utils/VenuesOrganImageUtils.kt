/*
 * Maps integer sport codes to drawable resource ids for venue and organisation screens. Going by
 * the drawable names, all three lookups use the same order: 1 basketball, 2 football, 3
 * battleball, 4 pingpong, 5 tennis, 6 swimming, 7 marathon. Null or any other value goes to an
 * all-categories image.
 */
package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.R

object VenuesOrganImageUtils {

    /**
     * Returns the highlighted icon for the chosen filter item. It pairs with getItemDefultImage,
     * which returns the unselected icon for the same code.
     */
    fun getItemClickImage(position: Int?): Int {
        return when (position) {
            1 -> {
                R.drawable.ic_basketball_select
            }
            2 -> {
                R.drawable.ic_football_select
            }
            3 -> {
                R.drawable.ic_battleball_select
            }
            4 -> {
                R.drawable.ic_pingpong_select
            }
            5 -> {
                R.drawable.ic_tennis_select
            }
            6 -> {
                R.drawable.ic_swimming_select
            }
            7 -> {
                R.drawable.ic_marathon_select
            }
            else -> {
                R.drawable.ic_all_select
            }
        }
    }

    /**
     * Unselected counterpart of getItemClickImage, so switching between the two for one code
     * toggles an item's look.
     */
    fun getItemDefultImage(position: Int?): Int {

        return when (position) {
            1 -> {
                R.drawable.ic_basketball_unselect
            }
            2 -> {
                R.drawable.ic_football_unselect
            }
            3 -> {
                R.drawable.ic_battleball_unselect
            }
            4 -> {
                R.drawable.ic_pingpong_unselect
            }
            5 -> {
                R.drawable.ic_tennis_unselect
            }
            6 -> {
                R.drawable.ic_swimming_unselect
            }
            7 -> {
                R.drawable.ic_marathon_unselect
            }
            else -> {
                R.drawable.ic_all_unselect
            }
        }
    }

    /**
     * Despite the parameter name, this takes the same numeric code as the other two lookups. Code
     * 3 maps to the drawable with the _new suffix.
     */
    fun getMarkerImage(itemName: Int?): Int {
        return when (itemName) {
            1 -> {
                R.drawable.ic_common_apply_basketball
            }
            2 -> {
                R.drawable.ic_common_apply_football
            }
            3 -> {
                R.drawable.ic_common_apply_battleball_new
            }
            4 -> {
                R.drawable.ic_common_apply_pingpong
            }
            5 -> {
                R.drawable.ic_common_apply_tennis
            }
            6 -> {
                R.drawable.ic_common_apply_swimming
            }
            7 -> {
                R.drawable.ic_common_apply_marathon
            }
            else -> {
                R.drawable.ic_common_apply_all
            }
        }
    }
}
