/*
 * Carries the same profile fields as User, except userId, with cityId as a Long, and each field
 * defaults to empty or zero.
 */
package com.brivoro.sports.onepat.entity

data class UserInfoQuery(
    var auditStatus: String? = "",
    var avatarUrl: String? = "",
    var birthday: String? = "",
    var cityId: Long? = 0,
    var cityName: String? = "",
    var gender: String? = "",
    var nickName: String? = "",
    var organUserId: Int? = 0,
    var provinceId: Int? = 0,
    var provinceName: String? = "",
    var token: String? = "",
    var userPhone: String? = ""
)
