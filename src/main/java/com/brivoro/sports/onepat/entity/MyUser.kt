/*
 * Models a user profile that Jackson reads from JSON, skipping unknown fields, and that Android
 * can pass between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the twelve fields in the same order, because a Parcel stores no field names and a
 * mismatch shifts every later value. CREATOR rebuilds instances through that constructor.
 */
package com.brivoro.sports.onepat.entity

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyUser(
    var auditStatus: String? = "",
    var avatarUrl: String? = "",
    var birthday: String? = "",
    var cityId: Double? = 0.0,
    var cityName: String? = "",
    var gender: String? = "",
    var nickName: String? = "",
    var organUserId: Int? = 0,
    var provinceId: Int? = 0,
    var provinceName: String? = "",
    var token: String? = "",
    var userPhone: String? = ""
):Parcelable{
    /**
     * Reads the fields back in declaration order; readValue restores a written null, and each safe
     * cast yields null instead of throwing when the value has another type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(auditStatus)
        dest?.writeString(avatarUrl)
        dest?.writeString(birthday)
        // The numeric fields go through writeValue rather than a primitive write, so a null
        // survives the round trip.
        dest?.writeValue(cityId)
        dest?.writeString(cityName)
        dest?.writeString(gender)
        dest?.writeString(nickName)
        dest?.writeValue(organUserId)
        dest?.writeValue(provinceId)
        dest?.writeString(provinceName)
        dest?.writeString(token)
        dest?.writeString(userPhone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyUser> {
        override fun createFromParcel(parcel: Parcel): MyUser {
            return MyUser(parcel)
        }

        override fun newArray(size: Int): Array<MyUser?> {
            return arrayOfNulls(size)
        }
    }
}
