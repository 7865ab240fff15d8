/*
 * Turns time strings and numbers into display text. Each helper is an extension on Any and never
 * uses its receiver. Null or empty input gives an empty string, or for the Double overloads a zero
 * value.
 */
package com.brivoro.sports.onepat.utils.exts

import android.text.TextUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun Any.formatAllTime(timeStr: String?, resultFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
    if (timeStr.isNullOrEmpty()) {
        return ""
    }
    // The output is forced to GMT+8, but the parser below uses the device zone. On a UTC device,
    // an input of 10:00:00 prints as 18:00:00.
    val formatResult = SimpleDateFormat(resultFormat)
    formatResult.timeZone = TimeZone.getTimeZone("GMT+8")
    var resultStr = ""
    try {
        val formatT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date = formatT.parse(timeStr)
        resultStr = formatResult.format(date)
    } catch (ex: Exception) {
        // On parse failure, resultStr keeps its empty value.
        ex.printStackTrace()
    }
    return resultStr
}

fun Any.formatNumber(value: Double?, format: DecimalFormat = DecimalFormat("#0.00")): String {
    val formatvalue = value ?: 0.0
    return format.format(formatvalue)
}

fun Any.formatNumber(parseValue: String?, format: DecimalFormat = DecimalFormat("#0.00")): String {
    if (TextUtils.isEmpty(parseValue)){
        return ""
    }
    // Text that is not numeric, such as "abc", falls back to 0.0 and prints "0.00". Only null or
    // empty text gives "".
    val value = parseValue?.toDoubleOrNull()
    val formatvalue = value ?: 0.0
    return format.format(formatvalue)
}

fun Any.formatMoney(value: Double?, format: DecimalFormat = DecimalFormat("#0.00")): String {
    val formatvalue = value ?: 0.0
    return "¥" + format.format(formatvalue)
}
