/*
 * Forwards page and Activity lifecycle events to Umeng's MobclickAgent, adding no logic of its
 * own.
 */
package lib.comm.utils

import android.app.Activity
import com.umeng.analytics.MobclickAgent

/**
 * @Description 友盟统计工具
 */
object StatisticsUtil {
    /** 统计页面  */
    fun pageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    /* 结束统计 */
    fun pageEnd(pageName: String) {
        // Give the same page name that was passed to pageStart, so the start and end calls pair
        // up.
        MobclickAgent.onPageEnd(pageName)
    }

    /** Activity onResume时调用 */
    fun onResume(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    /** Activity onPause时调用 */
    fun onPause(activity: Activity) {
        MobclickAgent.onPause(activity)
    }
}
