/*
 * A type code and its display name as Gson reads them from JSON, both empty strings by default.
 */
package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

data class PlaceType(
    @SerializedName("placeType")
    var placeType: String? = "",
    @SerializedName("placeTypeName")
    var placeTypeName: String? = ""
)
