/*
 * Thin wrappers that forward debug and error messages to KLog, with or without a tag.
 */
package lib.comm.utils.extends_

import com.socks.library.KLog

/**
 * Function: log打印
 */

fun logd(msg: Any?) {
    KLog.d(msg)
}

fun logd(key: String, msg: Any?) {
    KLog.d(key, msg)
}

fun loge(msg: Any?) {
    KLog.e(msg)
}

fun loge(key: String, msg: Any?) {
    KLog.e(key, msg)
}
