/*
 * Plan request for a stadium and item; the date and weekday are plain strings.
 */
package com.brivoro.sports.onepat.entity

data class SportsPlanRequest(
    var itemId: Int? = 0,
    var placeType: String? = "",
    var planDate: String? = "",
    var stadiumId: Int? = 0,
    var weekDay: String? = ""
)
