package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

/**
 *功能描述 时间模板
 */
data class VenuesTimeTemplate (
    /**时间模板结束时间*/
    @SerializedName("endTime")
    var endTime: String? = "",
    /**时间模板开始时间*/
    @SerializedName("startTime")
    var startTime: String? = "",
    /**时间模板id*/
    @SerializedName("templateId")
    var templateId: Int? = 0,
    /**	时间模板类型*/
    @SerializedName("templateType")
    var templateType: String? = "",
    /**	排序值*/
    @SerializedName("timeOrderIndex")
    var timeOrderIndex: Int? = 0,
)
