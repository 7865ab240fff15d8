/*
 * Holds one competition group item as nullable fields with defaults. Jackson fills it from JSON,
 * and Android passes it through a Parcel. writeToParcel writes the fields in a fixed order. The
 * Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package com.brivoro.sports.onepat.entity.competition

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON keys with no matching property are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ActivityGroupItemVOS(
    var activityId: Int? = 0,
    var competitionId: Int? = 0,
    var groupId: Int? = 0,
    var groupItemId: Int? = 0,
    var groupItemName: String? = "",
    var groupType: String? = "",
    var itemConfigId: Int? = 0,
    var itemSportsmanVOS: List<ItemSportsmanVOS>? = listOf(),
    var itemResultVOS:List<itemResultVOS>? = listOf(),
    var limitMaxCount: String? = "",
    var maxCount: Int? = 0,
    var price: Double? = 0.0,
    var teamMaxCount: Int? = 0,
    var teamMinCount: Int? = 0,
) : Parcelable {
    /**
     * Reads fields by position, so the order must match writeToParcel exactly. readValue returns
     * null where null was written, so each nullable field keeps its null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(ActivityGroupItemVOS::class.java.classLoader) as List<ItemSportsmanVOS>?,
        parcel.readValue(ActivityGroupItemVOS::class.java.classLoader) as List<itemResultVOS>?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?
    ) {
    }

    /**
     * Adding or reordering a field means changing this method and the Parcel constructor together,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(activityId)
        parcel.writeValue(competitionId)
        parcel.writeValue(groupId)
        parcel.writeValue(groupItemId)
        parcel.writeString(groupItemName)
        parcel.writeString(groupType)
        parcel.writeValue(itemConfigId)
        parcel.writeValue(itemSportsmanVOS)
        parcel.writeValue(itemResultVOS)
        parcel.writeString(limitMaxCount)
        parcel.writeValue(maxCount)
        parcel.writeValue(price)
        parcel.writeValue(teamMaxCount)
        parcel.writeValue(teamMinCount)
    }

    /**
     * Zero flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityGroupItemVOS> {
        override fun createFromParcel(parcel: Parcel): ActivityGroupItemVOS {
            return ActivityGroupItemVOS(parcel)
        }

        /**
         * Returns an array of all-null slots for the caller to fill.
         */
        override fun newArray(size: Int): Array<ActivityGroupItemVOS?> {
            return arrayOfNulls(size)
        }
    }
}
