/*
 * Singleton facade over CommService. Each method forwards its arguments unchanged to mService and
 * returns the resulting Observable, covering SMS sending, province and city lookups, and file
 * upload.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.City2
import com.brivoro.sports.onepat.entity.Province

import io.reactivex.Observable

import lib.comm.network.BaseApi

import okhttp3.MultipartBody

object CommApi : BaseApi<CommService>() {
    fun sendSms(phoneNum: String, type: String): Observable<Any> {
        return mService.sendSms(phoneNum, type)
    }

    //获取省的数据
    fun getProvinceList(): Observable<MutableList<Province>> {
        return mService.getProvinceList()
    }

    //获取市的数据
    fun getCityList(provinceId: String): Observable<MutableList<City2>> {
        return mService.getCityList(provinceId)
    }

    /**
     * type defaults to user_img and is sent as the upload's type query parameter.
     */
    fun uploadAvatar(partList: MutableList<MultipartBody.Part>, type: String = "user_img") : Observable<MutableList<String>> {
        return mService.uploadFile(partList, type)
    }
}
