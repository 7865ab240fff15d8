/*
 * Settings screen that sends the user to password change, phone change or logout, using
 * UserManager.user to decide what to show and where to go. onCreate only attaches click handlers.
 * onStart reads the current user each time the screen becomes visible, so returning from login or
 * phone change refreshes the number and the exit button. The class also has a helper that opens a
 * WeChat share board, reporting back through shareListener, and one that sends a payment request
 * through iwxapi.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.AppApplication
import com.brivoro.sports.onepat.contexts.UserManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig

import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.utils.ActivityStack

/**
 * 设置
 */

class AccountSecurityActivity : BaseActivity(R.layout.activity_account_security){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("设置")
        // Password change reuses RegisterActivity, passing 3 under the intent_register_type key.
        findViewById<RelativeLayout>(R.id.rl_change_password).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(this@AccountSecurityActivity,RegisterActivity::class.java)
                intent.putExtra("intent_register_type", 3)
                startActivity(intent)
            }
        })
        findViewById<Button>(R.id.btn_exit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val commonDialogFactroy = CommonDialogFactroy()
                val basebean = BaseDialogBean(this@AccountSecurityActivity,"提示","确认退出登录","取消","确认")
                basebean.isShowCloseImg=true
                basebean.setListener(object : CommonDialog.OnDialogListener{
                    // The close icon and the cancel button do nothing here, so the session stays
                    // as it is.
                    override fun onClickImgCancle() {
                    }

                    override fun onClickCancle() {
                    }

                    // The activity stack is cleared through ActivityStack before LoginActivity
                    // starts, so the clear runs before the login screen exists. The
                    // application-level logout runs last, after the new screen has been requested.
                    override fun onClickSure() {
                        ActivityStack.finishAllOnlyMain()
                        val intent = Intent(this@AccountSecurityActivity,LoginActivity::class.java)
                        startActivity(intent)
                        AppApplication.instance()?.logout()

                    }
                })

                commonDialogFactroy.createDailog(basebean).show()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_change_phone).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // With no user there is no phone to change, so the tap opens login instead of
                // ModifyPhoneActivity.
                if(UserManager.user == null){
                    val intent = Intent(this@AccountSecurityActivity,LoginActivity::class.java)
                    startActivity(intent)
                }else{
                    val intent = Intent(this@AccountSecurityActivity,ModifyPhoneActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * This runs on every return to the screen, not just at creation, so state changed by other
     * screens shows up here.
     */
    override fun onStart() {
        super.onStart()
        val user=UserManager.user
        // The safe call yields null when there is no user, which leaves the number field empty.
        findViewById<TextView>(R.id.tv_phonenumber).text = UserManager.user?.userPhone
        // With no user logged in, the exit button is hidden rather than disabled.
        if(user==null){
            findViewById<Button>(R.id.btn_exit).visibility = View.GONE
        }else{
            findViewById<Button>(R.id.btn_exit).visibility = View.VISIBLE
        }
    }

 /**
  * Builds a web card with a title, a thumbnail and a description, then opens a share board that
  * lists only WeChat chat and WeChat Moments. Results go to shareListener.
  */
 private fun share() {
        val web = UMWeb("www.baidu.com")
        web.title = "34343434343434"//标题
        web.setThumb(UMImage(this, "www.baidu.com"))  //缩略图
        web.description = "12121212121212"//描述
        val config = ShareBoardConfig()
        // Removes the background shape drawn behind each share board item.
        config.menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_NONE

        //1.ShareAction执行分享操作；2.withMedia是ShareAction的分享内容；3.分享面板上按钮的排列顺序
        ShareAction(this).withMedia(web)
            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(shareListener).open(config)
    }

    /**
     * This starts as null, so the safe call in wxPay sends nothing until it has been set.
     */
    private var iwxapi:IWXAPI?=null
   /**
    * Fills every PayReq field and hands the request to iwxapi.
    */
   private fun wxPay() {
        val payReq = PayReq()
        payReq.appId = "0.01";
        payReq.partnerId = "0.01";
        payReq.prepayId = "0.01";
        payReq.nonceStr = "0.01";
        payReq.timeStamp = "0.01";
        payReq.packageValue = "0.01";
        payReq.sign = "0.01";
       iwxapi?.sendReq(payReq);
    }

    /**
     * Every outcome except onStart shows a short toast.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            // The toast is created without text, and its message is set just before it is shown.
            val toast = Toast.makeText(this@AccountSecurityActivity, null, Toast.LENGTH_SHORT)
            toast.setText("分享成功")
            toast.show()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            val toast = Toast.makeText(this@AccountSecurityActivity, null, Toast.LENGTH_SHORT)
            toast.setText("分享失败")
            toast.show()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            val toast = Toast.makeText(this@AccountSecurityActivity, null, Toast.LENGTH_SHORT)
            toast.setText("分享取消")
            toast.show()
        }
    }
}
