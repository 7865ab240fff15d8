/*
 * Process-wide registry of live activities, fed by AppStatusTracker's create and destroy
 * callbacks, with helpers to finish the newest one, one by class, all of them, or all but
 * MainActivity. The stack is created lazily only in add or remove; top, finish() and both
 * finishAll variants assume it already exists and throw otherwise.
 */
package lib.comm.utils

import android.app.Activity
import java.util.Stack

object ActivityStack {
    private var activityStack: Stack<Activity>? = null

    //入栈
    fun add(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    //出栈
    fun remove(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.remove(activity)
    }

    /**
     * Throws NoSuchElementException on an empty stack.
     */
    fun top(): Activity {
        return activityStack!!.lastElement()
    }

    //结束栈顶
    fun finish() {
        val activity = activityStack!!.lastElement()
        finish(activity)
    }

    //结束指定
    fun finish(activity: Activity?) {
        if (activity != null) {
            // An activity that is already finishing is left in the stack; onActivityDestroyed
            // removes it later.
            if (!activity.isFinishing) {
                activityStack!!.remove(activity)
                activity.finish()
            }
        }
    }

    fun finish(cls: Class<*>){
        for (activity in activityStack!!) {
            if (activity.javaClass == cls) {
                finish(activity)
                // Stopping right after the removal avoids iterating a modified stack; only the
                // first matching activity is finished.
                break
            }
        }
    }

    fun finishAllOnlyMain() {
        var i = 0
        val size: Int = activityStack!!.size
        while (i < size) {
            val activity: Activity = activityStack!!.get(i)
            if (!activity.isFinishing) {
                val classSimpleName = activity.javaClass.simpleName
                // Any class whose simple name contains MainActivity is kept running, yet the stack
                // is still cleared below, so it is no longer tracked.
                if (!classSimpleName.contains("MainActivity")) {
                    activity.finish()
                }
            }
            i++
        }
        activityStack!!.clear()
    }
    //结束所有
    fun finishAll() {
        var i = 0
        val size: Int = activityStack!!.size
        while (i < size) {
            val activity: Activity = activityStack!!.get(i)
            if (!activity.isFinishing) {
                activity.finish()
            }
            i++
        }
        activityStack!!.clear()
    }

    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack!!) {
                if (activity.javaClass == cls) {
                    return activity
                }
            }
        }
        return null
    }

    //应用退出
    fun appExit() {
        try {
            finishAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
