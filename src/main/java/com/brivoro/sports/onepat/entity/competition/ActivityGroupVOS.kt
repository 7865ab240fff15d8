/*
 * Describes one activity group and its list of group items, read from JSON with unknown properties
 * ignored.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ActivityGroupVOS(
    var activityGroupItemVOS: List<ActivityGroupItemVOS>? = emptyList(),
    var activityId: Int? = 0,
    var competitionId: Int? = 0,
    var groupId: Int? = 0,
    var groupName: String? = ""
)
