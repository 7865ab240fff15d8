package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 赛事活动的报名等信息类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivitySignInfoVO(
        /**
         * 活动名称
         */
        var activityName: String? = "",
        /**
         * 位置
         */
        var addrDetail: String? = "",
        /**
         * 城市名称
         */
        var cityName: String? = "",
        /**
         * 图片
         */
        var competitionPicture: String? = "",
        var countyName: String? = "",
        /**
         * 结束时间
         */
        var endDate: String? = "",
        /**
         * 报名结束时间
         */
        var endSignDate: String? = "",
        /**
         * 组名称
         */
        var groupItemName: String? = "",
        var groupName: String? = "",
        /**
         * 报名价格
         */
        var price: Int? = 0,
        /**
         * 省份
         */
        var provinceName: String? = "",
        /**
         * 竞赛开始时间
         */
        var startDate: String? = "",
        /**
         * 报名开始时间
         */
        var startSignDate: String? = ""
) : Serializable
