/*
 * A service config entry mapped by Gson through its SerializedName keys; every field is nullable,
 * so an explicit JSON null replaces the default.
 */
package com.brivoro.sports.onepat.entity

import com.google.gson.annotations.SerializedName

data class ServiceName(
    @SerializedName("imgUrl")
    var imgUrl: String? = "",
    @SerializedName("serviceConfigId")
    var serviceConfigId: Int? = 0,
    @SerializedName("serviceConfigName")
    var serviceConfigName: String? = "",
    @SerializedName("stadiumId")
    var stadiumId: Int? = 0
)
