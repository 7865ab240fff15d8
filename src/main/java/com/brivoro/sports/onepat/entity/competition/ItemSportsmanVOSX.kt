/*
 * Holds one sportsman name; not Serializable, and unknown JSON fields are ignored.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ItemSportsmanVOSX(
        var sportsmanName: String? = ""//	string	姓名	否
)
