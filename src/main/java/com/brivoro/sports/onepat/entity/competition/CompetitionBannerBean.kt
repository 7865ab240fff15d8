package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 赛事轮播图
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionBannerBean(
        var itemConfigId: Int? = 0,
        var itemConfigName: String? = "",
        var itemDefaultPicture: String? = "",
        var orderIndex: Int? = 0
)
