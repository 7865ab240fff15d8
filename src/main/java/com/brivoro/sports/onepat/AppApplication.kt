/*
 * Sets up process-wide services when the app starts: the pull-to-refresh header and footer, an
 * HTTP interceptor, the empty, loading and offline page layouts, the database and crash reporting.
 * Analytics is pre-initialized on every launch. Its full init and the WeChat platform config run
 * here only once the "USERS" preferences say the first run is over; SplashActivity clears that
 * flag after the user consents. instance() returns the object stored in onCreate, so calling it
 * earlier fails on the unset lateinit.
 */
package com.brivoro.sports.onepat

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.dao.DaoManager
import com.brivoro.sports.onepat.network.CustomIntercepter
import com.brivoro.sports.onepat.widget.MyPageManager
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

import lib.comm.base.BaseCommApplication
import lib.comm.network.CustomClient

open class AppApplication : BaseCommApplication() {
    companion object {
        private lateinit var mApplication: AppApplication
        fun instance() = mApplication
    }

    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate() {
        super.onCreate()
        // Stored first so that anything started below can reach the application through
        // instance().
        mApplication = this
        initRefreshStyle()
        CustomClient.instance.addInterceptor(CustomIntercepter())
        sharedPreferences=getSharedPreferences("USERS",MODE_PRIVATE)
        // A missing key reads as true, so a fresh install counts as a first run until
        // SplashActivity writes false.
        val runFirst = sharedPreferences.getBoolean(AppConstants.SP_FIRST_LOGIN, true)
        if (BuildConfig.DEBUG) {
            // Only pre-initializes the SDK; full init waits until the first-run flag has been
            // cleared.
            UMConfigure.preInit(this, getString(R.string.umeng_develop_key), "")
            if (!runFirst){
                UMConfigure.init(this, getString(R.string.umeng_develop_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                UMConfigure.setLogEnabled(false)
                PlatformConfig.setWeixin(AppConfig.WX_APPID, "YOUR_WX_APP_SECRET_A")
            }
        } else {
            UMConfigure.preInit(this, getString(R.string.umeng_release_key), "")
            if (!runFirst){
                UMConfigure.init(this, getString(R.string.umeng_release_key), "", UMConfigure.DEVICE_TYPE_PHONE, null)
                PlatformConfig.setWeixin(AppConfig.WX_APPID, "YOUR_WX_APP_SECRET_A")
            }
        }
		// Registers the layouts shown for no data, loading and network-disconnected page states.
		MyPageManager.initWhenAppOnCreate(applicationContext,
                R.layout.layout_nodata,
                R.layout.layout_loading,
                R.layout.layout_netdisconnect)

        // The safe-call skips database init when instance is null.
        DaoManager.instance?.init(this)
        initBugly()
    }

    /**
     * 初始化全局刷新样式。
     */
    private fun initRefreshStyle() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.background, R.color.grey_deep)
            ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)//指定为经典Header
        }

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //开始设置全局的Footer构建器
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多内容了" //没有更多数据时的提示文字
            // Runs once for each SmartRefreshLayout that needs a footer, so the static
            // no-more-data text above is set again each time.
            val footer = ClassicsFooter(context).setDrawableSize(20f)
            footer.setAccentColor(Color.parseColor("#B7B7B7"))
            footer.setTextSizeTitle(13f)
            footer
        }
    }

    fun initBugly() {
        val context: Context = applicationContext
        // 获取当前包名
        val packageName = context.packageName
        // 注册时申请的APPID
        val appId = "YOUR_BUGLY_APP_ID"
        // 初始化Bugly
        val strategy = CrashReport.UserStrategy(context)
        // The channel label depends on the build type.
        strategy.setAppChannel(if (BuildConfig.DEBUG) "Debug" else " Release")
        // 配置自定义版本号
        strategy.setAppVersion("1.0.0")
        // 配置自定义包名
        strategy.setAppPackageName(packageName)
        // The third argument turns on the crash reporter's debug mode in debug builds only.
        CrashReport.initCrashReport(context, appId, BuildConfig.DEBUG, strategy)
    }
    fun logout(){
        UserManager.Logout()
    }
}
