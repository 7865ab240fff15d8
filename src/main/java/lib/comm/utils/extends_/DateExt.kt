/*
 * Converts between epoch milliseconds and text, using SimpleDateFormat. Server text uses
 * SERVER_TIME_PATTERN, which has no zone field, so parsing and formatting use the formatter's
 * default time zone.
 */
package lib.comm.utils.extends_

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

const val SERVER_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

fun Long.toPatternDate(pattern: String): String {
    // SimpleDateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
    return SimpleDateFormat(pattern).format(this)
}

fun String?.toTime(): Long {
    // Null or empty input returns 0, the same value a parse failure gives.
    if (TextUtils.isEmpty(this)) return 0
    var result: Long = 0
    try {
        val parser = SimpleDateFormat(SERVER_TIME_PATTERN)
        result = parser.parse(this).time
    } catch (e: Exception) {
    }
    return result
}

fun String?.toTime(pattern: String): Long {
    if (TextUtils.isEmpty(this)) return 0
    var result: Long = 0
    try {
        val parser = SimpleDateFormat(pattern)
        result = parser.parse(this).time
    } catch (e: Exception) {
    }
    return result
}

/**
 * 将时间转换为指定格式的日期
 */
fun String?.toPatternDate(pattern: String): String {
    var result = ""
    if (TextUtils.isEmpty(this)) return result
    try {
        val parser = SimpleDateFormat(SERVER_TIME_PATTERN)
        // The text is parsed with the server pattern, then reformatted. For example, "…T14:05:00"
        // with pattern "HH:mm" gives "14:05". On failure the result stays "".
        result = parser.parse(this).time.toPatternDate(pattern)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * 将时间转换为服务器格式的日期文本
 */
fun Long.toDateText(): String {
    return SimpleDateFormat(SERVER_TIME_PATTERN).format(Date(this))
}

/**
 * 获取服务器格式的时间字符串
 */
fun Long.toServerDateString(): String {
    // Produces the same text as toDateText.
    return SimpleDateFormat(SERVER_TIME_PATTERN).format(Date(this))
}
