/*
 * Carries a saved athlete between screens as a Parcelable by writing the whole object into the
 * parcel as one Gson JSON string and parsing it back. Every field, isSelect included, travels this
 * way, with no field order to keep in step. Jackson reads it from JSON with unknown keys ignored.
 */
package com.brivoro.sports.onepat.entity.competition

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.Gson

/**
 * A saved athlete of the user. isDefault "1" marks the default one; isSelect is only the
 * ticked state of a list row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserSportsmanBean(
    var sportsmanId: Int? = null,
    var sportsmanName: String? = "",
    var sportsmanIdcard: String? = "",
    var phoneNum: String? = "",
    var address: String? = "",
    var bloodType: String? = "",
    var clothSize: String? = "",
    var contactsName: String? = "",
    var contactsPhone: String? = "",
    var provinceId: Int? = 0,
    var cityId: Long? = 0L,
    var countryId: Long? = 0L,
    var provinceName: String? = "",
    var cityName: String? = "",
    var countryName: String? = "",
    var idcardFront: String? = "",
    var idcardBack: String? = "",
    var isDefault: String? = "0",
    var isSelect: Boolean = false
) : Parcelable {
    /**
     * Writes exactly one string, which createFromParcel must read back as its only value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserSportsmanBean> {
        /**
         * A field added to the class travels with no change here, provided Gson can write and read
         * it.
         */
        override fun createFromParcel(parcel: Parcel): UserSportsmanBean =
            Gson().fromJson(parcel.readString(), UserSportsmanBean::class.java)

        override fun newArray(size: Int): Array<UserSportsmanBean?> = arrayOfNulls(size)
    }
}
