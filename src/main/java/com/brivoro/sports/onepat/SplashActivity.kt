/*
 * Launch screen that picks the route into the app from the SP_FIRST_LOGIN flag in the "USERS"
 * preferences. On a first run it opens PermissionActivity with request code 9 and waits. Result 8
 * initializes analytics and the WeChat config, stores the flag as false and then asks for location
 * permission. Every outcome except onForbid ends in MainActivity. Later runs skip straight to
 * MainActivity after a short delay. The flag written here is what AppApplication reads on the next
 * process start to decide on full analytics init.
 */
package com.brivoro.sports.onepat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize

import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.PermissionActivity
import com.brivoro.sports.onepat.utils.PermissionUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

import io.reactivex.disposables.Disposable

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import kotlinx.android.synthetic.main.activity_splash.*

import lib.comm.base.BaseActivity
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.utils.ScreenUtil

import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity(R.layout.activity_splash) {

    private var haveJump: Boolean = false
    /**
     * Created in onCreate before any permission request; checkPermission2 hands it to
     * PermissionUtils.
     */
    lateinit var mRxPermissions: RxPermissions

    var disposalbe: Disposable? = null
    private lateinit var sharedPreferences: SharedPreferences


    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.colorAccent)
                .fitsSystemWindows(true)
        // mImmersionBar was just assigned, so the non-null assertion holds.
        mImmersionBar!!.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme, title and fullscreen flags are applied before super.onCreate;
        // requestWindowFeature must come before any content is set.
        setTheme(R.style.MainThemes)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent arriving when this activity is not the task root means the app is
        // already running, so finishing brings back the existing task instead of stacking a second
        // splash.
        if (!this.isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        mRxPermissions = RxPermissions(this)

        sharedPreferences = getSharedPreferences("USERS", MODE_PRIVATE)
        val runFirst = sharedPreferences.getBoolean(AppConstants.SP_FIRST_LOGIN, true)

        // Posted so the hide runs after the view is attached and laid out.
        tv_inter.post {
            tv_inter.visibility = View.GONE
            tv_guide_skip.visibility = View.GONE
        }
        if (runFirst) {
            bgaRoot.visibility = View.GONE
            img_bg.visibility = View.VISIBLE
        } else {
            bgaRoot.visibility = View.GONE
            img_bg.visibility = View.VISIBLE
        }

        if (runFirst) {
            val intent = Intent(this, PermissionActivity::class.java)
            // 请求码 9：权限说明页
            startActivityForResult(intent, 9)
        } else{
            // In this branch runFirst is false, so the post waits 10 ms, and goToMain(true) adds
            // its own 1000 ms, about 1010 ms in total.
            rl_content.postDelayed({
                goToMain(true)
            }, if (runFirst) 1000 else 10)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 结果码 7：用户取消；8：用户同意
        if (requestCode == 9 && resultCode == 7) {
            if (data != null) {
                // The activity closes only when the isCancle extra is true; result 7 with no data
                // or a false extra leaves the splash open.
                val isCancle = data.getBooleanExtra("isCancle", false)
                if (isCancle) {
                    finish()
                }
            }
        }else if (requestCode == 9 && resultCode == 8) {
                if (BuildConfig.DEBUG) {
                    UMConfigure.init(this, getString(R.string.umeng_develop_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                    UMConfigure.setLogEnabled(false)
                } else {
                    UMConfigure.init(this, getString(R.string.umeng_release_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                }
                PlatformConfig.setWeixin(AppConfig.WX_APPID, "YOUR_WX_APP_SECRET_B")
                // apply() updates the in-memory preferences at once, so the read two lines below
                // already returns false even though the disk write is asynchronous.
                sharedPreferences.edit().putBoolean(AppConstants.SP_FIRST_LOGIN, false).apply()
                disposalbe?.dispose()
                val runFirst = sharedPreferences.getBoolean(AppConstants.SP_FIRST_LOGIN, true)
                checkPermission2(runFirst)

        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons.
     * For example, bytes 0x0A and 0xFF give "0A:FF:", and the substring drops the last colon to
     * give "0A:FF". Returns null if the package is not found or SHA1 is unavailable.
     */
    fun sHA1(context: Context): String? {
        try {
            val info = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES)
            val cert = info.signatures[0].toByteArray()
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuffer()
            for (i in publicKey.indices) {
                val appendString = Integer.toHexString(0xFF and publicKey[i].toInt())
                        .toUpperCase(Locale.US)
                // toHexString gives a single digit for values below 0x10, so a leading zero keeps
                // every byte two characters wide.
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            val result = hexString.toString()
            return result.substring(0, result.length - 1)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Picks the guide image size from the screen width: 720 px or less uses 720x1280, anything
     * wider uses 1080x1920. It shows three local images. Tapping tv_inter runs the same consent
     * steps as result code 8. When runFirst is false it goes straight to MainActivity.
     */
    private fun showBannerView(runFirst: Boolean) {
        if (runFirst) {
            val bgaLocalImageSize: BGALocalImageSize
            if (ScreenUtil.getScreenWidth() <= 720) {
                bgaLocalImageSize = BGALocalImageSize(720, 1280, 320f, 640f)
            } else {
                bgaLocalImageSize = BGALocalImageSize(1080, 1920, 320f, 640f)
            }
            banner.setData(bgaLocalImageSize, ImageView.ScaleType.CENTER,
                    R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3)

            banner.setEnterSkipViewIdAndDelegate(R.id.tv_inter, 0, object :BGABanner.GuideDelegate{
                override fun onClickEnterOrSkip() {
                    if (BuildConfig.DEBUG) {
                        UMConfigure.init(this@SplashActivity, getString(R.string.umeng_develop_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                        UMConfigure.setLogEnabled(false)
                    } else {
                        UMConfigure.init(this@SplashActivity, getString(R.string.umeng_release_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                    }
                    PlatformConfig.setWeixin(AppConfig.WX_APPID, "YOUR_WX_APP_SECRET_B")
                    sharedPreferences.edit().putBoolean(AppConstants.SP_FIRST_LOGIN, false).apply()
                    disposalbe?.dispose()
                    checkPermission2(runFirst)
                }
            })
        } else {

            goToMain(true)
        }
    }

    /**
     * Waits 1000 ms when haveDelayedTime is true and 10 ms otherwise. It finishes the splash so
     * that Back from MainActivity does not return here.
     */
    private fun goToMain(haveDelayedTime: Boolean) {
        rl_content.postDelayed(Runnable {
            startActivity<MainActivity>()
            finish()
        }, if (haveDelayedTime) 1000 else 10)
    }

    /**
     * The dialog's sure button calls this method again, which starts the request over. Its cancel
     * button ("稍后开启") goes to MainActivity without the permission.
     */
    private fun checkPermission2(runFirst: Boolean) {
        //获取位置权限
        val dialogBean = BaseDialogBean(this, "提示", "需要开启定位权限", "稍后开启", "开启", object : CommonDialog.OnDialogListener {
            override fun onClickImgCancle() {

            }

            override fun onClickCancle() {
                goToMain(false)

            }

            override fun onClickSure() {
                checkPermission2(runFirst)
            }
        }, true)

        PermissionUtils.permissionRequestForLogin(mRxPermissions, dialogBean, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
        ), object : PermissionUtils.OnClickForbidListener {
            // Even when location is denied for good, the app still continues to MainActivity.
            override fun onForbidNever() {
                goToMain(false)
            }

            override fun onForbid() {

            }

            // Permission granted: continue without the extra delay.
            override fun onSucc() {
                goToMain(false)

            }

        })
    }


}
