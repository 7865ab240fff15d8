/*
 * Payment result that Jackson maps from JSON; unknown properties are skipped rather than failing,
 * and missing ones stay empty strings.
 */
package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AliPayVO(
    var payData: String? = "",
    var payMessage: String? = "",
    var payStatus: String? = ""
) {
}
