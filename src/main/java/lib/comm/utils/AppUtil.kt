package lib.comm.utils

import android.os.Environment
import java.io.File
import lib.comm.base.BaseCommApplication

object AppUtil {
    private var serverTime = 0L
    private var mobileTime = 0L

    val isNetworkAvailable: Boolean
        get() = DeviceUtil.getCurrentNetType(BaseCommApplication.instance) != 0

    fun setServerTime(time: Long) {
        serverTime = time
    }

    fun setMobileTime(time: Long) {
        mobileTime = time
    }

    /**
     * A folder of the app's external files for the given kind, created if missing, ending with a separator.
     */
    fun getTargetPath(name: String): String {
        val app = BaseCommApplication.instance
        val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: app.filesDir, name)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
