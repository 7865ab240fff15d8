/*
 * Carries one item entry of a competition activity, read from JSON; every field is nullable with a
 * zero or empty default.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivityListInfoVO(

    var activityId: Int? = 0,

    var activityItemId: Int? = 0,

    var competitionId: Int? = 0,

    var itemConfigId: Int? = 0,

    var itemConfigName: String? = ""
)
