/*
 * Hashes text to an MD5 string through the toMd5 extension.
 */
package lib.comm.utils

import lib.comm.utils.extends_.toMd5

object MD5Digests {
    fun encodeByMD5(text: String): String? = text.toMd5()
}
