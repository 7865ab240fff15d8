/*
 * Carries city, country and province names, each nullable with a non-null default; Jackson ignores
 * unknown JSON fields when reading it.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LocationRequestBean(
    var cityName: String? = "",
    var countryName: String? = "",
    var provinceName: String? = ""
)
