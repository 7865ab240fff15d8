/*
 * Validates phone numbers and e-mail addresses with regular expressions, masks phone numbers for
 * display, and hashes strings to uppercase MD5 hex. Null or empty input is rejected before any
 * pattern is matched.
 */
package lib.comm.utils.extends_

import android.text.TextUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.regex.Pattern

/**
 * Function: 字符串操作
 */

//是否不为空
fun String?.isNotEmpty(): Boolean {
    return this!=null && this.isEmpty()==false
}

// 正则表达式：验证手机号
private const val CELL_PHONE_REGEX = "(1)[0-9]{10}$"
//正则表达式:验证邮箱
private const val MAIL_REGEX ="([_A-Za-z0-9-]+)(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})"
//固话号验证
private const val REGEX_FIXED_PHONE = "^(010|02\\d|0[3-9]\\d{2})?\\d{6,8}\$"


// 是否是手机号
fun String?.isPhone(): Boolean {
    if (TextUtils.isEmpty(this)) return false
    // Pattern.matches needs the whole string to match, so this accepts exactly 11 digits starting
    // with 1.
    return Pattern.matches(CELL_PHONE_REGEX, this)
}

//隐藏手机号
fun String?.toSecretPhone(): String? {
    // An 11-digit phone keeps its first three and last four characters, so 13812345678 becomes
    // 138****5678. Other strings longer than four characters lose their last four to asterisks,
    // and null or shorter input is returned unchanged.
    if (!TextUtils.isEmpty(this) && this!!.length > 4) {
        if (this.isPhone()) {
            val qianStr = this.substring(0, 3)
            val houStr = this.substring(7)
            return qianStr + "****" + houStr
        } else {
            val qianStr = this.substring(0, this.length - 4)
            return qianStr + "****"
        }
    } else {
        return this
    }
}

// 是否固定电话号
fun String.isFixedPhone(): Boolean {
    if (TextUtils.isEmpty(this)) return false
    return Pattern.matches(REGEX_FIXED_PHONE, this)
}

// 是否是邮箱
fun String.isEmail(): Boolean {
    if (TextUtils.isEmpty(this)) return false
    return Pattern.matches(MAIL_REGEX, this)
}

// String转MD5
fun String.toMd5(): String {
    try {
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        return toHex(md.digest(this.toByteArray(Charset.forName("utf-8"))))
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}

//二进制转字符
private fun toHex(bytes: ByteArray): String {
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    val ret = StringBuilder(bytes.size * 2)

    for (i in bytes.indices) {
        // Each byte gives two hex digits, high nibble first. Masking with 0x0f drops the sign
        // extension of negative bytes.
        ret.append(HEX_DIGITS[(bytes[i].toInt() shr 4) and 0x0f])
        ret.append(HEX_DIGITS[bytes[i].toInt() and 0x0f])
    }
    return ret.toString()
}
