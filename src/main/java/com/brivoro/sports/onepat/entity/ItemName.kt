/*
 * Carries an item's picture, id, name, order index and stadium id, with Gson names equal to the
 * property names. It is Parcelable, so it can be passed through an Android Intent or Bundle.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemName(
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
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The boxed ints go through
     * readValue, so a null id or index survives the round trip.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemDefaultPicture)
        dest.writeValue(itemId)
        dest.writeString(itemName)
        dest.writeValue(orderIndex)
        dest.writeValue(stadiumId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemName> = object : Parcelable.Creator<ItemName> {
            override fun createFromParcel(source: Parcel): ItemName {
                return ItemName(source)
            }

            override fun newArray(size: Int): Array<ItemName?> {
                return arrayOfNulls(size)
            }
        }
    }
}
