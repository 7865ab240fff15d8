/*
 * Handles a failed county list request by hiding the loading indicator on the holder's activity
 * and passing the error to ResponseExceptionHandler with false and four empty callbacks.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import lib.comm.base.BaseActivity
import lib.comm.utils.extends_.hideLoading

internal class CountryErrorCallback(val outer: CountryClickListener) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        (outer.holder.ll_country.context as BaseActivity).hideLoading()
        ResponseExceptionHandler.handle(
            outer.holder.ll_country.context, it, false, {

            }, {

            }, {

            }, {

            })
    }

}
