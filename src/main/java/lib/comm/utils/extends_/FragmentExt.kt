/*
 * Reads typed values from a Fragment's arguments Bundle. The key is checked first, so a missing
 * key or missing Bundle returns the caller's default rather than the Bundle getter's own.
 */
package lib.comm.utils.extends_

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Function: Fragment拓展函数
 */

//是否有参数
fun Fragment.hasParam(key: String): Boolean {
    return (arguments != null && arguments!!.containsKey(key))
}

// 获取类型 参数默认值
private inline fun <reified T> Fragment.getParams(key: String, def: T? = null): T? {
    // Only Long, String, Int, Boolean, Float and Parcelable types are read, and any other type
    // throws IllegalArgumentException. The key is known to exist here, so the fallbacks passed to
    // the getters matter only when the stored value has another type.
    when {
        (arguments != null && arguments!!.containsKey(key)) -> {
            return when {
                T::class == Long::class -> arguments!!.getLong(key, (def as? Long) ?: 0)
                T::class == String::class -> arguments!!.getString(key, (def as? String) ?: "")
                T::class == Int::class -> arguments!!.getInt(key, (def as? Int) ?: 0)
                T::class == Boolean::class -> arguments!!.getBoolean(key, (def as? Boolean) ?: false)
                T::class == Float::class -> arguments!!.getFloat(key, (def as? Float) ?: 0f)
                Parcelable::class.java.isAssignableFrom(T::class.java) -> arguments!!.getParcelable(key)
                else -> throw IllegalArgumentException("argument error")
            } as T
        }
        else -> return def
    }
}
