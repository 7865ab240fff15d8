package com.brivoro.sports.onepat.entity

/**
 * 版本更新body
 */
class UpdateApkBody(var clientType: String = "1",
                    var productType: String = "1",
                    var version: String = "")
