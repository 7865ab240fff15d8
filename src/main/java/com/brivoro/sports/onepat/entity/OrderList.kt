/*
 * Holds one order record as a mutable data class whose fields are all nullable but default to an
 * empty string, an empty list or zero. It has a first group of order, price and stadium fields,
 * then a group under the 赛事 marker with activity, signup, group and team fields, all in one type.
 */
package com.brivoro.sports.onepat.entity

/**
 * Since every parameter has a default, the JVM gets a no-argument constructor too. The defaults
 * are not null, but any field can still be set to null, so readers must null-check. Generated
 * equals and copy use every field, including detailList.
 */
data class OrderList(
    var createTime :String? = "",
    var detailList:List<OrderDetailList>? = listOf(),
    var discountsPrices:Int? = 0,
    var orderCode:String? = "",
    var orderStatus:String? = "",
    var payPrices:Int?= 0,
    var stadiumId:Int?= 0,
    var stadiumName:String?= "",
    var stadiumPicture:String?= "",
    var totalPrices:Int?= 0,
    var verificationCode:String?= "",
    var verificationTime:String?= "",

    /* 赛事*/
    var activityId :String? = "",
    var activityName :String? = "",
    var activityStatus :String? = "",
    var addrDetail :String? = "",
    var applyRefundTime :String? = "",
    var cityName :String? = "",
    var competitionPicture :String? = "",
    var deleteTime :String? = "",
    var endDate :String? = "",
    var endSignDate :String? = "",
    var groupItemName :String? = "",
    var groupName :String? = "",
    var groupType :String? = "",
    var leaderName:String?= "",
    var ordertype:String?= "",
    var payTime:String?= "",
    var provinceName:String?= "",
    var sportsmanName:String?= "",
    var startDate :String? = "",
    var startSignDate :String? = "",
    var teamName:String?= "",
    var itemConfigId:Int?= 0

)
