/*
 * Holds one bookable slot of a stadium place, with its prices, plan date, start and end times,
 * sale status and ids, as parsed from JSON by Gson, and lets it pass between Android components as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two lists must always change together.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills the properties using the JSON keys in the annotations, and several keys differ from
 * the property names: "bingdingId" feeds bindingId, "planDetailId" feeds planId and "saleStatus"
 * feeds planStatus.
 */
data class VenuesSeat(
    @SerializedName("basicsPrice")
    var basicsPrice: Double? = 0.0,
    @SerializedName("bingdingId")
    var bindingId: Int? = 0,
    @SerializedName("endTime")
    var endTime: String? = "",
    @SerializedName("itemConfigId")
    var itemConfigId: Int? = 0,
    @SerializedName("placeId")
    var placeId: Int? = 0,
    @SerializedName("placeType")
    var placeType: String? = "",
    @SerializedName("planDate")
    var planDate: String? = "",
    @SerializedName("planDetailId")
    var planId: Int? = 0,
    @SerializedName("saleStatus")
    var planStatus: String? = "",
    @SerializedName("sellPrice")
    var sellPrice: Double? = 0.0,
    @SerializedName("stadiumId")
    var stadiumId: Int? = 0,
    @SerializedName("startTime")
    var startTime: String? = "",
    @SerializedName("templateId")
    var templateId: Int? = 0,
    @SerializedName("placeName")
    var placeName: String? = ""
) : Parcelable {
    /**
     * Rebuilds an instance by reading the values in exactly the order writeToParcel wrote them.
     * Numbers go through readValue, so a null written there comes back as null, and the as? cast
     * also yields null if the type does not match.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    /**
     * This order is the wire format: inserting or swapping a line here without the same change in
     * the Parcel constructor shifts every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(basicsPrice)
        parcel.writeValue(bindingId)
        parcel.writeString(endTime)
        parcel.writeValue(itemConfigId)
        parcel.writeValue(placeId)
        parcel.writeString(placeType)
        parcel.writeString(planDate)
        parcel.writeValue(planId)
        parcel.writeString(planStatus)
        parcel.writeValue(sellPrice)
        parcel.writeValue(stadiumId)
        parcel.writeString(startTime)
        parcel.writeValue(templateId)
        parcel.writeString(placeName)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VenuesSeat> {
        override fun createFromParcel(parcel: Parcel): VenuesSeat {
            return VenuesSeat(parcel)
        }

        override fun newArray(size: Int): Array<VenuesSeat?> {
            return arrayOfNulls(size)
        }
    }
}
