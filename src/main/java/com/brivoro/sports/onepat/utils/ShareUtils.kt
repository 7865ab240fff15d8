/*
 * Shares a web link card to WeChat through the Umeng social SDK, either to a friend chat or to
 * Moments. Both methods build the same UMWeb from the ShareWebInfoVO and differ only in the target
 * platform. Both report the outcome through one shared listener that shows a toast.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.brivoro.sports.onepat.entity.competition.ShareWebInfoVO
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import lib.comm.base.BaseActivity

class ShareUtils(val context: Context) {


    /**
     * 分享微信好友
     */
    fun shareMore(shareBean: ShareWebInfoVO?) {
        // A null bean ends the call with no share and no toast.
        if (shareBean == null) {
            return
        }
        // An empty activity name also skips sharing silently, since the name becomes the card
        // title.
        if (!TextUtils.isEmpty(shareBean.activityName)) {
            // ShareAction needs an activity, so the context passed to the constructor must be a
            // BaseActivity or this cast throws ClassCastException.
            val shareAction =
                ShareAction(context as BaseActivity).withMedia(
                    UMWeb(shareBean.shareUrl).apply {
                        title = shareBean.activityName
                        thumb = UMImage(context, shareBean.shareImgUrl)
                        description = shareBean.shareContent
                    }
                )
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share()
        }
    }

    /**
     * 分享微信朋友圈
     */
    fun shareMoreMoments(shareBean: ShareWebInfoVO?) {
        if (shareBean == null) {
            return
        }
        if (!TextUtils.isEmpty(shareBean.activityName)) {
            val shareAction =
                ShareAction(context as BaseActivity).withMedia(
                    UMWeb(shareBean.shareUrl).apply {
                        title = shareBean.activityName
                        thumb = UMImage(context, shareBean.shareImgUrl)
                        description = shareBean.shareContent
                    }
                )
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share()
        }
    }

    /**
     * A share that starts does nothing here. Result, error and cancel each show a short toast, and
     * only errors are also logged.
     */
    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onResult(platform: SHARE_MEDIA) {
            val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            toast.setText("分享成功")
            toast.show()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            toast.setText("分享失败")
            // The number logged after Code is the platform enum's ordinal. The failure detail
            // comes from the throwable's message.
            Log.i("ShareUtils", "---> onError:" + platform.name + ",Code:" + platform.ordinal + ",message:" + t.message)
            toast.show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            toast.setText("分享取消")
            toast.show()
        }
    }
}
