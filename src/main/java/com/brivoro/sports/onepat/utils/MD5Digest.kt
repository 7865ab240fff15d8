/*
 * Passes text to MD5Digests for its MD5 hash string.
 */
package com.brivoro.sports.onepat.utils

import lib.comm.utils.MD5Digests

object MD5Digest {
    fun encodeByMD5(text: String): String? = MD5Digests.encodeByMD5(text)
}
