/*
 * Passes a Throwable from a user-info change to ResponseExceptionHandler and mirrors the outcome
 * on pagerManger: content, empty, or error for onError and netError. While pagerManger is null,
 * nothing is shown.
 */
package com.brivoro.sports.onepat.ui.activity

import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

class ChangeUserInfoErrorHandler(private val activity:UserInfoActivity):(Throwable)->Unit {
    override fun invoke(it: Throwable) {
        ResponseExceptionHandler.handle(activity, it, false ,onSuccess = {
            // 取消loading显示
            activity.pagerManger?.showContent()
        },onError = {
            // 关闭loading显示错误UI
            activity.pagerManger?.showError()
        },noData = {
            activity.pagerManger?.showEmpty()
        },netError = {
            activity.pagerManger?.showError()
        })
    }
}
