package com.brivoro.sports.onepat.network

/**
 * The envelope ResponseTransformer reads: code 10000 is success.
 */
class BaseRespone<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
