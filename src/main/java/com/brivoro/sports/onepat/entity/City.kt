/*
 * City id and name with Gson keys, made Parcelable so a Parcel round trip rebuilds it field by
 * field.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("cityId")
    var cityId: Long? = 0,
    @SerializedName("cityName")
    var cityName: String? = ""
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes; readValue lets a null cityId come back as
     * null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString()
    ) {
    }

    /**
     * writeValue stores a type tag, so a null Long can be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(cityId)
        writeString(cityName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<City> = object : Parcelable.Creator<City> {
            override fun createFromParcel(source: Parcel): City {
                return City(source)
            }

            override fun newArray(size: Int): Array<City?> {
                return arrayOfNulls(size)
            }
        }
    }


}
