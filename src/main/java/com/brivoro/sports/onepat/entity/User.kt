/*
 * Holds a user's profile and session token as mutable nullable fields, which Jackson fills from
 * JSON.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped instead of failing the read, and absent ones keep their
 * empty-string or zero defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class User(

    var auditStatus: String? = "",
    var avatarUrl: String? = "",
    var birthday: String? ="",
    var cityId: Double? =0.0,
    var cityName: String? ="",
    var gender: String? = "",
    var nickName: String? = "",
    var organUserId: Int? =0,
    var userId: Int? = 0,
    var provinceId: Int? = 0,
    var provinceName: String? = "",
    var token: String? = "",
    var userPhone: String? = ""
)
