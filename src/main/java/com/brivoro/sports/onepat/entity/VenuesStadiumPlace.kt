/*
 * Holds one place of a stadium, with its ids, name, type and a weekDay number, as mapped by Gson
 * from JSON. Unlike VenuesSeat, it does not implement Parcelable.
 */
package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

data class VenuesStadiumPlace(
    @SerializedName("itemConfigId")
    var itemConfigId: Int? = 0,
    @SerializedName("placeId")
    var placeId: Int? = 0,
    @SerializedName("placeName")
    var placeName: String? = "",
    @SerializedName("placeType")
    var placeType: String? = "",
    @SerializedName("stadiumId")
    var stadiumId: Int? = 0,
    @SerializedName("weekDay")
    var weekDay: Int? = 0
)
