package com.brivoro.sports.onepat.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 版本更新
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateApk(
    var description: String? = null,
    var downloadUrl: String? = null,
    var upgradeStatus: Int = 0,
    var version: String? = null
)
