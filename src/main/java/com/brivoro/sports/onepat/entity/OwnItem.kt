/*
 * Holds one item's id, name, default picture, order index and stadium id.
 */
package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key to the property's current name.
 */
data class OwnItem(
        @SerializedName("itemDefaultPicture")
        var itemDefaultPicture: String? = "",
        @SerializedName("itemId")
        var itemId: Int? = 0,
        @SerializedName("itemName")
        var itemName: String? = "",
        @SerializedName("orderIndex")
        var orderIndex: Int? = 0,
        @SerializedName("stadiumId")
        var stadiumId: Int? = 0
)
