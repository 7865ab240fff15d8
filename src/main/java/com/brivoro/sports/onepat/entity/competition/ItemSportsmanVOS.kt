/*
 * Serializable holder of one sportsman name; unknown JSON fields are ignored when read.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ItemSportsmanVOS(
        var sportsmanName: String? = ""//	string	姓名	否
) : Serializable
