package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 查询报名状态实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SignStatusVo(
    var orderId:Long?=0L,
    var orderStatus:String?="",
    var ordernMsg:String?="",
    var signInfoVO:CompetitionActivitySignInfoVO?
) {

}
