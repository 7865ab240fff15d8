package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

/**
 * 场馆列表 返回数据 bean类
 */

data class SportsStadiumListVO(
    @SerializedName("countyName")
    var countyName: String? = "",
    @SerializedName("defaultImgUrl")
    var defaultImgUrl: String? = "",
    @SerializedName("distance")
    var distance: Double? = 0.0, // 距离当前场馆的距离
    @SerializedName("imgUrl")
    var imgUrl: String? = "", // 场馆图片
    @SerializedName("minPrice")
    var minPrice: String? = "",
    @SerializedName("ownItems")
    var ownItems: List<OwnItem>?= listOf(),
    @SerializedName("stadiumId")
    var stadiumId: Int? = 0,  // 场馆id
    @SerializedName("stadiumName")
    var stadiumName: String? = "",
    @SerializedName("oftenGo")
    var oftenGo: String? = "" //常去
)
