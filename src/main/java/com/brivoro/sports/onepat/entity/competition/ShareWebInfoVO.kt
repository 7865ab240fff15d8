package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown fields are skipped. Nothing enforces the required fields, so they may hold defaults or
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ShareWebInfoVO(
        var activityId: Int? = 0,//	integer	活动id	是
        var activityName: String? = "",//	string	活动名	是
        var shareContent: String? = "",//	string	分享内容	是
        var shareUrl: String? = "",//	string	分享地址	是
        var shareImgUrl: String? = ""//	string	分享图片地址	否
)
