/*
 * An exception that carries a numeric code beside its message.
 */
package com.brivoro.sports.onepat.utils.exceptions

class ApiException(val code: Int, message: String?) : Exception(message)
