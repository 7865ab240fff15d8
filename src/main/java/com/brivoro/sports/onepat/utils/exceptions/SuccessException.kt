package com.brivoro.sports.onepat.utils.exceptions

/**
 * A success whose data is empty.
 */
class SuccessException : Exception()
