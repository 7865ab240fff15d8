/*
 * Carries one team's application to a competition group (leader, team identity, sportsmen) for
 * Jackson to map from JSON.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped; absent fields keep their defaults (0, "", empty list), while an
 * explicit null sets null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApplyInfoBean(
    var activityId: Int? = 0,
    var competitionId: Int? = 0,
    var groupId: Int? = 0,
    var groupItemId: Int? = 0,
    var leaderIdcard: String? = "",
    var leaderName: String? = "",
    var leaderPhone: String? = "",
    var organId: Int? = 0,
    var sportsmanInfos: List<SportsmanInfo>? = arrayListOf(),
    var teamColor: String? = "",
    var teamName: String? = ""
)
