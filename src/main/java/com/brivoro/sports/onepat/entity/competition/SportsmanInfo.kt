/*
 * Holds one sportsman's registration details as a Jackson-mapped data class, with every field
 * nullable and mutable, text defaulting to empty strings and ids to zero.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips unknown JSON properties during deserialization instead of failing, so payloads
 * with extra fields still map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SportsmanInfo(
    var address: String?="",
    var birthday: String?="",
    var bloodType: String?="",
    var checkCode:String?="",
    var cityId: Long?=0L,
    var clothSize: String?="",
    var contactsName: String?="",
    var contactsPhone: String?="",
    var countryId:Long?=0L,
    var gender: String?="",
    var idcardBack: String?="",
    var idcardFront: String?="",
    var jerseyNumber: String?="",
    var phoneNum: String?="",
    var provinceId: Int?=0,
    var sportsmanIdcard: String?="",
    var sportsmanName: String?="",
    var cityName: String?="",
    var countryName: String?="",
    var provinceName: String?=""
)
