/*
 * Reacts to a payment result passed through the JS bridge. With an order code and jumpMain "1",
 * jumpType "1" opens PaySuccCgActivity and "2" opens PaySuccActivity, each carrying the order code
 * and activity name, and the caller is finished. With an order code and any other jumpMain, the
 * caller just finishes.
 */
package com.brivoro.sports.onepat.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.brivoro.sports.onepat.entity.CommonJsBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO
import com.brivoro.sports.onepat.jsbridge.CallBackFunction
import com.brivoro.sports.onepat.ui.activity.PaySuccActivity
import com.brivoro.sports.onepat.ui.activity.PaySuccCgActivity

object CommonJsJump {
  fun jump(mCommonJsBean: CommonJsBean, context: Context, function: CallBackFunction?) {


    // A null or empty order code opens nothing and leaves the activity open.
    if (TextUtils.isEmpty(mCommonJsBean.orderCode)) {

    } else {

      // jumpMain "1" with a jumpType other than "1" or "2" starts nothing and does not finish. Any
      // path that finishes needs the context to be an Activity.
      if (!TextUtils.isEmpty(mCommonJsBean.jumpMain) && mCommonJsBean.jumpMain == "1") {
        if (!TextUtils.isEmpty(mCommonJsBean.jumpType) && mCommonJsBean.jumpType == "1") {
          val intent = Intent(context, PaySuccCgActivity::class.java)

          intent.putExtra("ordernum", mCommonJsBean.orderCode)
          intent.putExtra("type", 1)
          intent.putExtra("titleName", mCommonJsBean.activityName)
          context.startActivity(intent)
          (context as Activity).finish()
        } else if (!TextUtils.isEmpty(mCommonJsBean.jumpType) && mCommonJsBean.jumpType == "2") {


          val intent = Intent(context, PaySuccActivity::class.java)
          // Here the name travels inside a new CompetitionActivitySignInfoVO with only
          // activityName set, not as the titleName extra used for the other screen.
          val orderInfo = CompetitionActivitySignInfoVO()
          orderInfo.activityName = mCommonJsBean.activityName
          intent.putExtra("orderInfo", orderInfo)
          intent.putExtra("ordernum", mCommonJsBean.orderCode)
          context.startActivity(intent)
          (context as Activity).finish()
        }
      } else {
        (context as Activity).finish()
      }
    }

  }
}
