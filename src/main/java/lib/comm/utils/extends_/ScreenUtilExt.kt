/*
 * Measures the screen, status bar and action bar in pixels, and converts between dp and px. Every
 * helper reads resources or services from BaseCommApplication.instance and ignores its receiver,
 * so it can be called on any object. A size that cannot be resolved comes back as 0.
 */
package lib.comm.utils.extends_

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import java.lang.reflect.Field
import lib.comm.base.BaseCommApplication

/**
 * Function:屏幕通用工具类
 */

//获取状态栏的高度px
fun Any.getStatusBarHeight(): Int {
    var c: Class<*>? = null
    var obj: Any? = null
    var field: Field?
    var x: Int
    var statusBarHeight = 0
    try {
        // Reflection on the platform's internal dimen class finds the resource id of
        // status_bar_height. Any failure along the way is printed and leaves the result at 0.
        c = Class.forName("com.android.internal.R\$dimen")
        obj = c!!.newInstance()
        field = c.getField("status_bar_height")
        x = Integer.parseInt(field!!.get(obj).toString())
        statusBarHeight = BaseCommApplication.instance.resources.getDimensionPixelSize(x)
    } catch (e1: Exception) {
        e1.printStackTrace()
    }

    return statusBarHeight
}

//获取标题栏的高度
fun Any.getActionBarHeight(): Int {
    var actionBarHeight: Int
    val tv = TypedValue()
    // resolveAttribute returns false when the theme has no actionBarSize, which gives 0. Otherwise
    // the complex dimension is converted with the current display metrics.
    if (BaseCommApplication.instance.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, BaseCommApplication.instance.resources.displayMetrics)

        return actionBarHeight
    }
    return 0
}

/**
 * 获取屏幕的宽度px
 */
@TargetApi(13)
fun Any.getScreenWidth(): Int {
    val wm = BaseCommApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    wm.defaultDisplay.getSize(point)
    return point.x
}

/**
 * 获取屏幕的高度px
 */
@TargetApi(13)
fun Any.getScreenHeight(): Int {
    val wm = BaseCommApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    wm.defaultDisplay.getSize(point)
    return point.y
}

//dp,sp转成px
fun Double.toPx(): Int {
    val resources: Resources = BaseCommApplication.instance.resources
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (scale * this + 0.5f).toInt()
}

//px转成dp
fun Double.toDp(): Int {
    val resources: Resources = BaseCommApplication.instance.resources
    val scale = resources.displayMetrics.density
    return (this / scale + 0.5f).toInt()
}

//dp,sp转成px
fun Int.toPx(): Int {
    val resources: Resources = BaseCommApplication.instance.resources
    val scale = resources.displayMetrics.density
    return (this * scale + 0.5f).toInt()
}

//px转成dp
fun Int.toDp(): Int {
    val resources: Resources = BaseCommApplication.instance.resources
    val scale = resources.displayMetrics.density
    // Dividing the Int by the Float density gives a Float, so 31 px at density 2.0 gives 15.5 +
    // 0.5 = 16 dp.
    return (this / scale + 0.5f).toInt()
}
