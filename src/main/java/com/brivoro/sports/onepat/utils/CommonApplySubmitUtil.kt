/*
 * Sends a competition sign-up to the server. When the response has orderStatus "1" and an order
 * id, it opens BrowserActivity on the payment page, passing the user's token and that id;
 * otherwise the server's message, or a default, is toasted.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.ToastUtil
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

object CommonApplySubmitUtil {
  /**
   * The context must be a BaseActivity because it is cast to show the loading indicator. The
   * indicator is hidden first in both the success and the failure callback.
   */
  fun submit(context: Context, mApplyInfoBean: ApplyInfoBean?) {
    (context as BaseActivity).showLoading()
    SportsVenuesApi.signActivityInfo(mApplyInfoBean).request({

      context.hideLoading()
      // A null response does nothing after the indicator is hidden.
      if (it != null) {
        if (!TextUtils.isEmpty(it.orderStatus) && it.orderStatus == "1") {
          var orderId = it.orderId

          // Status "1" with a null orderId opens nothing and shows no message.
          if (orderId != null) {
            val intent = Intent(context, BrowserActivity::class.java)
            //                  比赛
            intent.putExtra("load_url", "https://badminton-html.example/page/competitionPay/android.html?jumpType=2&token="
                    + UserManager.token + "&orderId=" + orderId)
            context.startActivity(intent)
          }
        } else {
          ToastUtil.showToast(it.ordernMsg ?: "报名失败")

        }
      }
    }, {
      context.hideLoading()
      // Errors go to the shared handler with no-op callbacks, so nothing follows here.
      ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
    })
  }
}
