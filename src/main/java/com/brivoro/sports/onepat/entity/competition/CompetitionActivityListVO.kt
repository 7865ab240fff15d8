/*
 * Carries one competition activity for a listing, with its location, string-typed dates and
 * statuses, and nested item entries of the companion item type.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so extra source fields do not
 * break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivityListVO(
    var activityId: Int? = 0,

    var activityName: String? = "",

    var activityStatus: String? = "",

    var addrDetail: String? = "",

    var cityId: Long? = 0,

    var cityName: String? = "",

    var competitionPicture: String? = "",

    var countyName: String? = "",

    var endDate: String? = "",

    var endSignDate: String? = "",

    var itemConfigId: Int? = 0,

    var itemConfigName: String? = "",

    var organId: Int? = 0,

    var provinceId: Int? = 0,

    var provinceName: String? = "",

    var signStatus: String? = "",

    var startDate: String? = "",

    var startSignDate: String? = "",

    var itemListVOS: List<CompetitionActivityListInfoVO>? = emptyList()
)
