/*
 * Application base that stores itself in a static instance, then initializes toasts, page-state
 * layouts for empty, loading and disconnected views, and app status tracking.
 */
package lib.comm.base

import android.app.Application

import com.hss01248.pagestate.PageManager

import lib.comm.R
import lib.comm.utils.AppStatusTracker
import lib.comm.utils.ToastUtil

open class BaseCommApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because reading the lateinit instance before onCreate throws.
        instance = this
        ToastUtil.init(this)
        PageManager.initInApp(
            this, R.layout.layout_empty, R.layout.layout_loading,
            R.layout.layout_netdisconnect
        )

        AppStatusTracker.init(this)
    }

    companion object {
        lateinit var instance: Application
    }
}
