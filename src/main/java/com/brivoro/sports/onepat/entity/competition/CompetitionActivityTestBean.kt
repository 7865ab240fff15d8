package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 赛事活动列表测试类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivityTestBean(
        /**
         * 城市id
         */
        var cityId: Long? = 510100000000,
        /**
         * 项目id
         */
        var itemId: Int? = 6,
        /**
         * 第几页
         */
        var pageNo: Int? = 1,
        /**
         * 每页多少条
         */
        var pageSize: Int? = 15,
        var userId: Int? = 19,
        /**
         * 经度
         */
        var longitude: Double? = 122.406417,
        /**
         * 纬度
         */
        var latitude: Double? = 37.785834
)
