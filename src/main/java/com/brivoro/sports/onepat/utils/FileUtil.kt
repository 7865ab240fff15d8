/*
 * Turns a possibly null Uri into a file path through RealPathUtil; a null Uri gives null.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.net.Uri
import lib.comm.utils.RealPathUtil

object FileUtil {
    fun getFilePathByUri(context: Context, uri: Uri?): String? = uri?.let { RealPathUtil.getRealPath(context, it) }
}
