/*
 * Shows a bottom sheet that lets the user share a piece of text through WeChat or SMS, or cancel.
 * shareText creates the WeChat API handle in the shared wxApi field, inflates the sheet layout and
 * wires one click handler per option. Each option dismisses the sheet before it acts. shareToWx
 * reads wxApi, so it relies on shareText having run first.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @description: 分享
 */
object ShareDialog {
    /**
     * Replaced on every shareText call and read only by shareToWx, which runs only from the
     * sheet's WeChat click handler, so it is set before use.
     */
    private lateinit var wxApi: IWXAPI

    fun shareText(context: Context, text: String) {
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WX_APPID,false)
        val dialog = BottomSheetDialog(context)
        // Inflated without a parent because setContentView below supplies the dialog's container.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_share, null)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.onClick {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        val tvWx = view.findViewById<TextView>(R.id.tv_wx)
        tvWx.onClick {
            dialog.dismiss()
            shareToWx(text, SendMessageToWX.Req.WXSceneSession)
        }
        val tvSms = view.findViewById<TextView>(R.id.tv_sms)
        tvSms.onClick {
            dialog.dismiss()
            doSendSMSTo(context, text)
        }

        // Clears the Material sheet container's default background so only the inflated layout's
        // own background is visible.
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        dialog.show()
    }

    /**
     * 发送到微信
     *
     * @param reqScene WXSceneSession表示发送到会话，WXSceneTimeline表示发送到朋友圈
     */
    private fun shareToWx(text: String, reqScene: Int) {
        val textObj = WXTextObject();
        textObj.text = text

        //用textObj初始化msg
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        // The same fixed label serves as both message description and request transaction.
        msg.description = "安全分享"

        //构造req
        val req = SendMessageToWX.Req()
        req.transaction = "安全分享"
        req.message = msg
        req.scene = reqScene
        wxApi.sendReq(req)
    }


    private fun doSendSMSTo(context: Context, message: String) {
        // An smsto URI without a number leaves the recipient for the user to choose, while the
        // sms_body extra prefills the message text.
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        sendIntent.putExtra("sms_body", message)
        context.startActivity(sendIntent)
    }

}
