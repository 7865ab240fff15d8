/*
 * Holds one record of text fields and numeric ids for Jackson to read from or write to JSON. Every
 * property is a nullable var defaulting to an empty string or zero, so the class gets a
 * no-argument constructor and callers can fill fields one at a time. Paired fields such as
 * phoneNum and phoneNumContent have no code linking them.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * When JSON is read into this class, keys that match no property are skipped instead of failing
 * the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BaketFootTeamBean(
        var address: String? = "",
        var belongRegion: String? = "",
        var bloodType: String? = "",
        var clothSize: String? = "",
        var competitionId: Int? = 0,
        var contactsName: String? = "",
        var contactsPhone: String? = "",
        var idcard: String? = "",
        var phoneNum: String? = "",
        var sportsmanIdcard: String? = "",
        var sportsmanName: String? = "",
        var addressContent: String? = "",
        var provinceId: Int? = 0,
        var cityId: Long? = 0,
        var countyId: Long? = 0,
        var bloodId: String? = "",
        var clothSizeId: String? = "",
        var contactsNameContent: String? = "",
        var contactsPhoneContent: String? = "",
        var fontUrl: String? = "",
        var backUrl: String? = "",
        var phoneNumContent: String? = "",
        var sportsmanIdcardContent: String? = "",
        var sportsmanNameContent: String? = "",
        var provinceCityName: String? = "",
        var countryName: String? = "")
