package com.brivoro.sports.onepat.ui.fragment

import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import lib.comm.utils.extends_.hideLoading

/**
 * 获取区县列表失败回调
 * @property callback CountyByCityCallback
 */
internal class CountyListErrorCallback(private val callback: CountyByCityCallback) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Hidden first, so a failed county request never leaves loading on screen.
        callback.fragment.hideLoading()
        // All four actions are empty.
        ResponseExceptionHandler.handle(
            callback.fragment.context,
            e,
            false,
            {},
            {},
            {},
            {}
        )
        // The venues of the city still load, without a district list.
        callback.fragment.requestSportVenuesList(callback.fragment.cityId)
    }
}
