/*
 * Links an activity item to its competition and item configuration by id, read from JSON ignoring
 * unknown properties.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ActivityItemVOS(
    var activityId: Int? = 0,
    var activityItemId: Int? = 0,
    var competitionId: Int? = 0,
    var itemConfigId: Int? = 0,
    var itemConfigName: String? = ""
)
