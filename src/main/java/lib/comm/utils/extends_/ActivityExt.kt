/*
 * Reads launch parameters from an Activity's intent. hasParam only reports whether an extra
 * exists. getParams picks the typed Intent getter from the reified type T and returns the caller's
 * default when there is no intent or no such key.
 */
package lib.comm.utils.extends_

import android.app.Activity
import android.os.Parcelable

fun Activity.hasParam(key: String): Boolean {
    // With no intent there are no extras, so the answer is false.
    intent ?: return false
    return intent.hasExtra(key)
}

/**
 * 读取 intent
 */
private inline fun <reified T> Activity.getParams(key: String, default: T? = null): T? {
    var result: Any?
    val type = T::class
    intent?.apply {
        // The typed getters run only when the key exists, so an absent key always yields the
        // default.
        if (hasExtra(key)) {
            result = when {
                type == Long::class ->
                    getLongExtra(key, default as? Long ?: 0)
                type == String::class ->
                    getStringExtra(key) ?: default as String
                type == Int::class ->
                    getIntExtra(key, default as? Int ?: 0)
                type == Boolean::class ->
                    getBooleanExtra(key, default as? Boolean ?: false)
                type == Float::class ->
                    getFloatExtra(key, default as? Float ?: 0f)
                // isAssignableFrom accepts any Parcelable subtype, so T may be a concrete
                // Parcelable class and the result is cast to it.
                Parcelable::class.java.isAssignableFrom(type.java) ->
                    getParcelableExtra<Parcelable>(key)!!
                else -> throw IllegalArgumentException("argument error")
            }
            return result as T
        }
    }

    return default
}
