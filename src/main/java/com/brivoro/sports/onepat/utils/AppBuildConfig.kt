package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.BuildConfig

/**
 * 版本工具 —— 用来区分 测试 与 正式 版本信息
 */
object AppBuildConfig {
    // 是否为开发版本
    val DEBUG = BuildConfig.DEBUG

    /**
     * The folder under external storage that holds the app's downloads.
     */
    val BASE_DIRRECTORY = "brivoroSports"

}
