/*
 * City record with province link, status and timestamps kept as plain strings.
 */
package com.brivoro.sports.onepat.entity

data class City2(
    var cityId: Long? = 0,
    var cityName: String? = "",
    var createTime: String? = "",
    var id: Int? = 0,
    var provinceId: Int? = 0,
    var status: String? = "",
    var updateTime: String? = "",
) {
}
