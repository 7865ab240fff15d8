/*
 * Holds one banner as read by Jackson, each field nullable with an empty or zero default.
 */
package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

data class BannerBean(
        var auditStatus: String? = "",
        var bannerId: Int? = 0,
        var bannerName: String? = "",
        var infoStatus: String? = "",
        var jumpType: String? = "",
        var jumpUrl: String? = "",
        var orderIndex: Int? = 0,
        var pictureUrl: String? = ""
)
