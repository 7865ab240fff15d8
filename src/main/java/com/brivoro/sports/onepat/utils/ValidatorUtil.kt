package com.brivoro.sports.onepat.utils

import lib.comm.utils.extends_.isPhone as isPhoneNumber

class ValidatorUtil {
    companion object {
        /**
         * An 11-digit mobile number.
         */
        fun isPhone(phone: String?): Boolean = phone.isPhoneNumber()

        /**
         * A login password: 6 to 16 characters of letters and digits, with both in it.
         */
        fun isRightPwd(password: String?): Boolean =
            password != null && Regex("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$").matches(password)
    }
}
