/*
 * Holds app-wide constants: WeChat and QQ identifiers, a storage directory name and a declaration
 * title.
 */
package com.brivoro.sports.onepat.contexts

import com.brivoro.sports.onepat.BuildConfig

object AppConfig {

    val WX_APPID = "YOUR_WX_APP_ID" // 微信支付的应用ID
    val WX_PARTNERID = "YOUR_WX_PARTNER_ID" // 微信支付商户号
    val WX_SECRET = "YOUR_WX_SECRET"
    val QQ_APPID = "YOUR_QQ_APP_ID"

    /**
     * Follows the build type's debug flag.
     */
    val DEBUG = BuildConfig.DEBUG

    val BASE_DIRRECTORY = "tanmasports"

    val COMPRTITION = "参赛声明"


}
