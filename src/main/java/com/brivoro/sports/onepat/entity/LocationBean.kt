/*
 * Carries city, country and province ids, each a nullable Long that defaults to zero; Jackson
 * ignores unknown JSON fields.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LocationBean(
    var cityId: Long? = 0,
    var countryId: Long? = 0,
    var provinceId: Long? = 0
)
