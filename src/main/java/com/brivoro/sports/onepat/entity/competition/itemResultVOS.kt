/*
 * Carries one result row between screens as a Parcelable, writing ranking, team name and athlete
 * name as three strings and reading them back in that order.
 */
package com.brivoro.sports.onepat.entity.competition

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One result row of a competition item: the place, and the team or athlete that took it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class itemResultVOS(
    var ranking: String = "",
    var teamName: String? = "",
    var sportsmanName: String? = ""
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. ranking is non-null, so a null read becomes an
     * empty string, while the two names may stay null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ranking)
        parcel.writeString(teamName)
        parcel.writeString(sportsmanName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<itemResultVOS> {
        override fun createFromParcel(parcel: Parcel) = itemResultVOS(parcel)

        override fun newArray(size: Int): Array<itemResultVOS?> = arrayOfNulls(size)
    }
}
