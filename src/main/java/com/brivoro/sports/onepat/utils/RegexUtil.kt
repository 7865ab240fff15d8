package com.brivoro.sports.onepat.utils

object RegexUtil {
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CODES = "10X98765432"

    /**
     * An 18-character resident ID number: 17 digits with a real birth date and the matching check
     * character (a digit or X).
     */
    fun isRealIDCard(idCard: String?): Boolean {
        val id = idCard?.trim()?.uppercase() ?: return false
        if (!Regex("^[1-9]\\d{5}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]$").matches(id)) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
        return CHECK_CODES[sum % 11] == id[17]
    }
}
