package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped; all-default parameters give Jackson a no-arg constructor to
 * use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

data class CompetitionActivityBean(
        var activityName: String? = "",
        var activityStatus: String? = "",
        var cityId: Long? = 0L,
        var itemConfigId: Int? = 0,
        var pageNo: Int? = 0,
        var pageSize: Int? = 0,
        var provinceId: Int? = 0,
        var userId: Int? = 0,
        // "yyyy" or "yyyy-MM": competitions starting in that year or month ("" = any).
        var startDate: String? = ""
)
