/*
 * A code and message reply for Jackson, which skips unknown JSON properties instead of failing.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SimpleResp(var code: Int? = 0, var msg: String? = "")
