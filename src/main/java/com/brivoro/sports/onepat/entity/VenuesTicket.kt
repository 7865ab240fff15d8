/*
 * Holds one ticket plan entry that Gson fills from the JSON keys named in the annotations, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel flattens
 * eleven fields in a fixed order, and the secondary constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 入场券 非场地 AllVenues计划详情
 */
data class VenuesTicket(
    /**普通价格 */
    @SerializedName("basicsPrice")
    var basicsPrice: Double? = 0.0,
    /**活动结束时间 */
    @SerializedName("endTime")
    var endTime: String? = "",
    /**可售券数量 */
    @SerializedName("maxCount")
    var maxCount: Int? = 0,
    /**日期 */
    @SerializedName("planDate")
    var planDate: String? = "",
    /**id */
    @SerializedName("planDetailId")
    var planId: Int? = 0,
    /**售出数量 */
    @SerializedName("saleCount")
    var saleCount: Int? = 0,
    /**售价 */
    @SerializedName("sellPrice")
    var sellPrice: Double? = 0.0,
    /**场馆Id */
    @SerializedName("stadiumId")
    var stadiumId: Int? = 0,
    /**活动开始时间 */
    @SerializedName("startTime")
    var startTime: String? = "",
    /**票名*/
    @SerializedName("ticketName")
    var ticketName: String? = "",
    /**是否上架*/
    @SerializedName("putawayStatus")
    var putawayStatus: String? = "",
    /**点击位置 */
    var ticketPosition: Int? = 0
) : Parcelable {

    /** ticketPosition is not parcelled and falls back to its default. */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order here must match the reads in the secondary constructor exactly; adding a
     * field to one side only would shift every later value. Nullable numbers use writeValue so
     * that a null is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(basicsPrice)
        parcel.writeString(endTime)
        parcel.writeValue(maxCount)
        parcel.writeString(planDate)
        parcel.writeValue(planId)
        parcel.writeValue(saleCount)
        parcel.writeValue(sellPrice)
        parcel.writeValue(stadiumId)
        parcel.writeString(startTime)
        parcel.writeString(ticketName)
        parcel.writeString(putawayStatus)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<VenuesTicket> {
        override fun createFromParcel(parcel: Parcel): VenuesTicket {
            return VenuesTicket(parcel)
        }

        /**
         * Every slot starts null, and the framework fills the slots when it unparcels an array.
         */
        override fun newArray(size: Int): Array<VenuesTicket?> {
            return arrayOfNulls(size)
        }
    }
}
