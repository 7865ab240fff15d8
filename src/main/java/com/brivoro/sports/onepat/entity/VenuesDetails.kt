package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

/**
 *
 *    description: 场馆详情
 *
 */
data class VenuesDetails(
        @SerializedName("addrDetail") var addrDetail: String? = "",
        @SerializedName("busInfo") var busInfo: String? = "",
        @SerializedName("businessTime") var businessTime: String? = "",
        @SerializedName("canRefundStatus") var canRefundStatus: String? = "",
        @SerializedName("refundDay") var refundDay: String? = "",
        @SerializedName("cityName") var cityName: String? = "",
        @SerializedName("connectionPeople") var connectionPeople: String? = "",
        @SerializedName("connectionPhone") var connectionPhone: String? = "",
        @SerializedName("countyName") var countyName: String? = "",
        @SerializedName("indexShowStatus") var indexShowStatus: String? = "",
        @SerializedName("itemNames") var itemNames: List<ItemName>? = emptyList(),
        @SerializedName("latitude") var latitude: String? = "",
        @SerializedName("longitude") var longitude: String? = "",
        @SerializedName("metroInfo") var metroInfo: String? = "",
        @SerializedName("minPrice") var minPrice: String? = "",
        @SerializedName("pictures") var pictures: List<Picture>? = emptyList(),
        @SerializedName("placeTypeList") var placeTypeList: List<PlaceType>? = emptyList(),
        @SerializedName("provinceName") var provinceName: String? = "",
        @SerializedName("serviceNames") var serviceNames: List<ServiceName>? = emptyList(),
        @SerializedName("stadiumId") var stadiumId: Int? = 0,
        @SerializedName("stadiumJoinStatus") var stadiumJoinStatus: String? = "",
        @SerializedName("stadiumName") var stadiumName: String? = ""
)
