/*
 * Passes the user-account calls on to mService for callers. Most methods pack their arguments into
 * a map under fixed field names and send it as the request body. Only register and login add a
 * step: each returned User goes to UserManager.save before it is handed on.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.UpdateApk
import com.brivoro.sports.onepat.entity.UpdateApkBody
import com.brivoro.sports.onepat.entity.User
import com.brivoro.sports.onepat.entity.UserInfoQuery

import io.reactivex.Observable

import java.util.HashMap

import lib.comm.network.BaseApi

/**
 * @Description:登录模块接口
 */
object UserApi : BaseApi<UserService>() {

    /**
     * @param code 短信验证码
     * @param password 用户密码
     * @param userPhone 手机号
     * 注册接口
     */
    fun register(
        code: String,
        password: String,
        userPhone: String
    ): Observable<User> {
        // The map keys are the request field names. save runs inside map, so the user is stored
        // only once a subscription brings a response, and before that subscriber gets the same
        // User.
        return mService.register(
            mapOf(
                "code" to code,
                "password" to password,
                "userPhone" to userPhone
            )
        ).map { UserManager.save(it);it }
    }

    /**
     * @param code 短信验证码
     * @param password 用户密码
     * @param userPhone 手机号
     * 登录接口
     */
    fun login(
        code: String?,
        password: String?,
        userPhone: String
    ): Observable<User> {
        // code and password may be null and still go into the map, so a caller can send only one
        // of them; as in register, the User is saved before it is emitted.
        return mService.login(
            mapOf(
                "code" to code,
                "password" to password,
                "userPhone" to userPhone
            )
        ).map { UserManager.save(it);it }
    }

    /**
     *  更换手机号的接口
     */
    fun updatePhone(code: String, userPhone: String): Observable<Any> =
        mService.updatePhone(
            mapOf(
                "code" to code,
                "userPhone" to userPhone
            )
        )

    /**
     * 修改密码接口
     */
    fun updatePassword(
        code: String,
        password: String,
        userPhone: String
    ): Observable<Any> {
        // Same three fields as register, but nothing is saved from the result.
        return mService.updatePassword(
            mapOf(
                "code" to code,
                "password" to password,
                "userPhone" to userPhone
            )
        )
    }

    /**
     * 获取用户信息接口
     */
    fun queryByToken(): Observable<UserInfoQuery> {
        return mService.queryByToken()
    }

    /**
     * 修改用户信息接口
     */
    fun updataUserinfo(data: HashMap<String,String>): Observable<Any> {
        // The map is sent as given, so its keys must already be the field names the endpoint
        // reads.
        return mService.updateUserInfo(data)
    }


    fun getVersionInfo(body: UpdateApkBody): Observable<UpdateApk> {
        return mService.getVersionInfo(body)
    }
}
