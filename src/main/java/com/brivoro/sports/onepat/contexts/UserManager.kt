/*
 * Keeps the logged-in user, token and avatar in PreUtil preferences. save writes the token and the
 * user together, while clear and Logout remove both of them. The avatar has its own key, so
 * logging out leaves it in place.
 */
package com.brivoro.sports.onepat.contexts

import android.text.TextUtils
import com.brivoro.sports.onepat.entity.User
import lib.comm.utils.PreUtil

/**
 * 用户信息管理
 */
object UserManager {

    private const val KEY_USER = "USER"
    //token
    private const val KEY_TOKEN = "TOKEN"
    //头像
    private const val KEY_AVATAR = "AVATAR"
    private const val KEY_SERVICE_PHONE = "SERVICEPHONE"


    fun save(user: User?) {
        PreUtil.setValue(KEY_TOKEN, user?.token)
        PreUtil.setValue(KEY_USER, user)
    }


    fun clear() {
        PreUtil.removeKey(KEY_USER)
        PreUtil.removeKey(KEY_TOKEN)
    }

    //判断是否已经登陆
    fun isLogined(): Boolean {
        // A stored user alone is not enough; the token must also be non-empty.
        return getUser() != null && !TextUtils.isEmpty(getToken())
    }

    fun getUser(): User? {
        return PreUtil.getValue<User>(KEY_USER, null)
    }

    fun getToken(): String? {
        return PreUtil.getValue<String>(KEY_TOKEN, null)
    }

    /**
     * Property forms of getUser and getToken.
     */
    val user: User?
        @JvmName("user") get() = getUser()

    val token: String?
        @JvmName("token") get() = getToken()

    //保存头像
    fun saveAvatar(avatar:String?){
        PreUtil.setValue(KEY_AVATAR, avatar)
    }

    fun getAvatar():String?{
        // Defaults to an empty string, not null, when no avatar was saved.
        return PreUtil.getValue<String>(KEY_AVATAR,"")
    }

    /**
     * 退出登录
     */
    fun Logout() {
        clear()
    }
}
