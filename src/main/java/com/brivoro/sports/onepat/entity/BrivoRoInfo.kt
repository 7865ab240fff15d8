/*
 * Holds one nullable phone number for Jackson mapping, defaulting to an empty string.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BrivoRoInfo( var phoneNum: String? = "")
