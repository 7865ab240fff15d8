/*
 * Registers itself for activity lifecycle callbacks once init is called, keeps ActivityStack in
 * step with created and destroyed activities, and derives whether the app is in the foreground.
 * appStatus starts as STATUS_FORCE_KILLED and nothing in this class changes it.
 */
package lib.comm.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/*
应用状态分为四种：
1. 退出后台（Home键）
    Application的4个生命周期均可判定
    Activity的onStop后
2. 退出前台（back键）
    Activity的onDestroy后
3. 用户退出（退出登录）
4. 被踢（异地登录，封号等）
* */
//必须在Application中调用初始化init方法
class AppStatusTracker private constructor(application: Application): Application.ActivityLifecycleCallbacks {

    var appStatus: Int = STATUS_FORCE_KILLED

    var isForeground: Boolean = false
        private set
    private var activeCount = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Activity的启动和退出顺序为（其它）Activity 1 ->  Activity 2（启动并隐藏Activity 1）
     * Activity 2 启动 -> Activity 1 退出，因此先启动的处理先退出的
     * */

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activeCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
        isForeground = true
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // Counts started minus stopped activities; e.g. A started (1), B started (2), A stopped
        // (1) keeps the app in the foreground, while pressing Home stops B (0) and clears
        // isForeground.
        activeCount -= 1
        if (activeCount == 0) {
            isForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.remove(activity)
    }

    companion object {
        /**
         * 应用状态
         * */
        val STATUS_FORCE_KILLED = 101//应用状态未被记录
        val STATUS_LOGOUT = 102 //登出重进状态
        val STATUS_KICK_OUT = 103//被踢状态


        @Volatile
        var instance: AppStatusTracker? = null
            private set


        /**
         * 初始化并获取实例
         * */
        fun init(application: Application) {
            // Each call builds and registers a new tracker; instance stays null until then.
            instance = AppStatusTracker(application)
        }
    }
}
