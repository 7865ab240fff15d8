package com.brivoro.sports.onepat.utils

import com.brivoro.sports.onepat.BuildConfig

/**
 * 版本工具 —— 用来区分 测试 与 正式 版本信息
 */
object AppBuildConfig {
    // 是否为开发版本
    val DEBUG = BuildConfig.DEBUG

    /**
     * Only this object can change the directory name; callers read it through the getter.
     */
    private var BASE_DIRRECTORY = "brivoroSports"

    fun getBASE_DIRRECTORY(): String {
        return BASE_DIRRECTORY
    }

}
