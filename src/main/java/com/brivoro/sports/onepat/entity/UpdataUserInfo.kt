package com.brivoro.sports.onepat.entity

/**
 * 用户信息修改
 */
data class UpdataUserInfo( var avatarUrl: String? = "",
                       var birthday: String? = "",
                       var cityId: String? = "",
                       var gender: String? = "",
                       var nickName: String? = "",
                       var provinceId: Int? = 0)
