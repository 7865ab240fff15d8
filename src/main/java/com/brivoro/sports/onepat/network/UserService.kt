/*
 * Declares the Retrofit endpoints for account and user data, each returning an RxJava Observable
 * of the parsed response. Every POST here except getVersionInfo takes an untyped body, which
 * UserApi fills with a map of field names.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.UpdateApk
import com.brivoro.sports.onepat.entity.UpdateApkBody
import com.brivoro.sports.onepat.entity.User
import com.brivoro.sports.onepat.entity.UserInfoQuery

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @Description:用户登录接口
 */
interface UserService {

    /**
     * 注册接口
     */
    @POST("v1/auth/userRegister")
    fun register(@Body params: Any): Observable<User>

    /**
     * 登录接口
     */
    @POST("v1/auth/login/password")
    fun login(@Body params: Any): Observable<User>

    /**
     * 更换手机号接口
     */
    @POST("v1/auth/update/phone")
    fun updatePhone(@Body params: Any): Observable<Any>

    /**
     * 修改密码接口
     */
    @POST("v1/auth/updateUserPassWord")
    fun updatePassword(
        @Body params: Any
    ): Observable<Any>

    /**
     * 用户信息接口
     */
    @GET("v1/auth/query/token")
    fun queryByToken(): Observable<UserInfoQuery>

    /**
     * 修改用戶信息接口
     */
    @POST("v1/auth/update/user/info")
    fun updateUserInfo(@Body params: Any): Observable<Any>

    /**
     * Unlike the other POST calls, this one takes a typed UpdateApkBody, so the request body comes
     * from that object rather than from a map.
     */
    @POST("v1/common/getVersionInfo")
    fun getVersionInfo(@Body body: UpdateApkBody): Observable<UpdateApk>
}
