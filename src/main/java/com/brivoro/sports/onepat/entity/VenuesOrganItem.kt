/*
 * Lets a Gson-parsed filter item travel between Android components as a Parcelable. writeToParcel
 * writes the four fields in declaration order, and CREATOR's Parcel constructor reads them back in
 * that same order.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 *    description: 一级筛选场地
 *
 */
data class VenuesOrganItem(
        @SerializedName("itemConfigId") var itemConfigId: Int? = 0,
        @SerializedName("itemConfigName") var itemConfigName: String? = "",
        @SerializedName("itemDefaultPicture") var itemDefaultPicture: String? = "",
        @SerializedName("orderIndex") var orderIndex: Int? = 0
): Parcelable {
    /**
     * Reads must follow writeToParcel's exact order, or values land in the wrong fields.
     */
    constructor(source: Parcel) : this(
    source.readValue(Int::class.java.classLoader) as Int?,
    source.readString(),
    source.readString(),
    source.readValue(Int::class.java.classLoader) as Int?
) {
}

override fun describeContents() = 0

override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // writeValue keeps a null Int? as null when read back.
    writeValue(itemConfigId)
    writeString(itemConfigName)
    writeString(itemDefaultPicture)
    writeValue(orderIndex)
}

companion object {
    /**
     * JvmField exposes CREATOR as the static field Android's Parcelable lookup expects.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<VenuesOrganItem> = object : Parcelable.Creator<VenuesOrganItem> {
        override fun createFromParcel(source: Parcel): VenuesOrganItem = VenuesOrganItem(source)
        override fun newArray(size: Int): Array<VenuesOrganItem?> = arrayOfNulls(size)
    }
}
}
