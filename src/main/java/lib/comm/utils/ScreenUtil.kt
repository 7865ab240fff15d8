/*
 * Converts between dp and px at the application's current density and reports the screen width.
 */
package lib.comm.utils

import lib.comm.base.BaseCommApplication
import lib.comm.utils.extends_.getScreenWidth as screenWidthPx

object ScreenUtil {
    private val density: Float
        get() = BaseCommApplication.instance.resources.displayMetrics.density

    val screenWidth: Int
        /**
         * Renamed for Java so this getter does not clash with getScreenWidth() below.
         */
        @JvmName("screenWidth") get() = screenWidthPx()

    fun getScreenWidth(): Int = screenWidth

    /**
     * Rounds half up: 1.5 dp at density 3 is 4.5 + 0.5, giving 5 px.
     */
    fun dip2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun px2dip(px: Float): Float = px / density
}
