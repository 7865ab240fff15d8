/*
 * Exception carrying a mutable numeric resultCode beside its message.
 */
package com.brivoro.sports.onepat.utils.exceptions

class ErrorException(var resultCode: Int, message: String?) : Exception(message)
