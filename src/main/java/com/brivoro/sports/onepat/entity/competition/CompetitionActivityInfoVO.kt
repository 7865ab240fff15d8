/*
 * Carries one competition activity's groups, items, sign-up and run dates, place and status as
 * read from JSON; each field but itemType may be null and defaults to empty or zero.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON keys with no matching property are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivityInfoVO (
    var activityGroupVOS: List<ActivityGroupVOS>? = emptyList(),
    var activityId: Int? = 0,
    var activityItemVOS: List<ActivityItemVOS>? = emptyList(),
    var activityName: String? = "",
    var activityRules: String? = "",
    var activitySignNotice: String? = "",
    var activityStatus: String? = "",
    var addrDetail: String? = "",
    var cityId: Long? = 0,
    var cityName: String? = "",
    var competitionPicture: String? = "",
    var countyName: String? = "",
    var endDate: String? = "",
    var endSignDate: String? = "",
    var organId: Int? = 0,
    var provinceId: Int? = 0,
    var provinceName: String? = "",
    var regionId: Long? = 0,
    var startDate: String? = "",
    var startSignDate: String? = "",
    var itemType: Int = 0
)
