/*
 * Holds the shared keys as compile-time strings: SharedPreferences entries, the database file name
 * and the Intent extras passed between screens. Sender and receiver must use the same constant, or
 * the lookup finds nothing.
 */
package com.brivoro.sports.onepat

object AppConstants {

    /**
     * sharedPreferences
     */
    const val SP_USER = "sp_user" //用户数据
    const val SP_USER_VOICEPRINT = "sp_user_voiceprint" //声纹开启
    const val SP_USER_UNISCHOOL = "sp_user_unischool" //开启场地数据
    const val SP_USER_ISLOIGN = "sp_user_islogin" //是否有登陆
    const val SP_NAME_USER = "sp_name_user" //用户数据
    /**
     * Read with a default of true by AppApplication and SplashActivity; SplashActivity writes
     * false once the user accepts.
     */
    const val SP_FIRST_LOGIN = "sp_first_login" //首次登录数据
    const val SP_HISTROY_SREACH= "sp_histroy_sreach" //历史记录


    const val DB_NAME = "db_tanmasports.db" //数据库名称

    /**
     * intent name
     */

    const val INTENT_VENUES_ITEMNAME = "intent_venues_itemname"
    const val INTENT_VENUES_ORGANITEM = "intent_venues_organitem"
    const val INTENT_VENUES_ID = "intent_venues_id"
    const val INTENT_VENUES_DATE = "intent_venues_date"

    const val INTENT_ORDER_TYPE = "intent_order_type" //提交订单跳转
    const val INTENT_LOGIN_TYPE = "intent_login_type" //是否是注册
    const val INTENT_CHANGED_CITY = "intent_changed_city" //首页城市Intent
    const val INTENT_NICKNAME = "intent_nickname" //修改名称时接受数据


    const val INTENT_AUTH_FAILED = "intent_auth_failed" //学生鉴权失败跳转
    const val INTENT_REGISTER_TYPE = "intent_register_type" //注册类型

}
