/*
 * A full-screen consent screen that hands a result code back to whoever started it. Tapping
 * tvLogin returns code 8 with an empty intent, but only while the checkbox is ticked. Confirming
 * the leave dialog from tvWait, or pressing back, returns code 7 with "isCancle" set to true.
 * tvUser and tvPrivise open BrowserActivity on the agreement pages and do not finish this screen.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.brivoro.sports.onepat.R
import kotlinx.android.synthetic.main.activity_permission.*
import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import org.jetbrains.anko.sdk25.coroutines.onClick

/*
* 7：取消
* 8：同意
* */
class PermissionActivity:BaseActivity(R.layout.activity_permission) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window settings come before super.onCreate because Android requires
        // requestWindowFeature to be called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setView()

    }

    private fun setView(){
        tvLogin.onClick {
            val isCheck = checkbox.isChecked
            // An unticked checkbox sets no result and leaves the screen open, so the caller sees
            // nothing until the user agrees or cancels.
            if(isCheck) {
                val intent = Intent()
                setResult(8, intent)
                finish()
            }else{
                Toast.makeText(
                        this@PermissionActivity,
                        "请同意“用户协议”和“隐私政策”",
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Only the dialog's cancel button ends the screen, and the close image and sure button
        // have empty handlers.
        tvWait.onClick {
            val commonDialogFactroy = CommonDialogFactroy()
            val basebean = BaseDialogBean(
                    this@PermissionActivity,
                    "提示",
                    "请阅读并同意相关政策后，点击立即开启，即可享受智慧赛事、智能订场",
                    "含泪拒绝",
                    "还是留下吧"
            )
            basebean.isShowCloseImg = true
            basebean.listener = object : CommonDialog.OnDialogListener {
                override fun onClickImgCancle() {

                }

                override fun onClickCancle() {
                    val intent = Intent()
                    // The extra repeats what code 7 already signals, so callers can check either
                    // one.
                    intent.putExtra("isCancle", true)
                    setResult(7, intent)
                    finish()
                }

                override fun onClickSure() {

                }
            }
            commonDialogFactroy.createDailog(basebean).show()
        }
        tvUser.onClick {
            val intent = Intent(this@PermissionActivity,BrowserActivity::class.java)
            // The agreementId query value, 1 here and 2 below, picks the page, which is passed
            // under the "load_url" key.
            val mUrl = "https://web.example/page/userAgree/index.html?agreementId=1"
            intent.putExtra("load_url", mUrl)
            startActivity(intent)
        }
        tvPrivise.onClick {
            val intent = Intent(this@PermissionActivity,BrowserActivity::class.java)
            val mUrl = "https://web.example/page/userAgree/index.html?agreementId=2"
            intent.putExtra("load_url", mUrl)
            startActivity(intent)

        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back gives the same result as the dialog's cancel, and super is skipped so default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.putExtra("isCancle", true)
            setResult(7, intent)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
