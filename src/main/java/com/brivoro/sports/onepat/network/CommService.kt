/*
 * Retrofit endpoint declarations for the common calls that CommApi wraps: SMS sending, province
 * and city lists, and file upload, each returned as an Observable.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.City2
import com.brivoro.sports.onepat.entity.Province

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CommService {
    @GET("v1/auth/sendSmsForUser")
    fun sendSms(@Query("phoneNum") phoneNum: String, @Query("type") type: String): Observable<Any>

    @GET("v1/region/get/allProvinceInfo")
    fun getProvinceList(): Observable<MutableList<Province>>

    @GET("v1/region/get/allCityInfoByProvinceId")
    fun getCityList(@Query("provinceId") provinceId: String): Observable<MutableList<City2>>

    /**
     * Multipart POST: each MultipartBody.Part in the list becomes one part of the body, while type
     * stays in the URL query.
     */
    @Multipart
    @POST("v1/file/upload")
    fun uploadFile(@Part partList: MutableList<MultipartBody.Part>, @Query("type") type: String): Observable<MutableList<String>>
}
