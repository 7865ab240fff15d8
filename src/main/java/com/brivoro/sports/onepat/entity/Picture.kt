package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

/**
 * A venue photo; mainPicture "1" marks the main one.
 */
data class Picture(
    @SerializedName("pictureUrl")
    var pictureUrl: String? = "",
    @SerializedName("mainPicture")
    var mainPicture: String? = ""
)
