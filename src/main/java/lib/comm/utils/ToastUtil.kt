/*
 * init must run before any toast, or the lateinit field throws; every public call goes through
 * show.
 */
package lib.comm.utils

import android.app.Application
import android.text.TextUtils
import android.widget.Toast

/**
 * Toasts through the application context given at start-up.
 */
object ToastUtil {
    private lateinit var app: Application

    fun init(application: Application) {
        app = application
    }

    fun showToast(message: CharSequence?) = show(message, Toast.LENGTH_SHORT)

    /**
     * The id resolves through the application's resources; an unknown id throws before anything
     * shows.
     */
    fun showToast(message: Int) = show(app.getString(message), Toast.LENGTH_SHORT)

    fun showToastLong(message: CharSequence?) = show(message, Toast.LENGTH_LONG)

    fun showToastLong(message: Int) = show(app.getString(message), Toast.LENGTH_LONG)

    /**
     * Shows message, or exceptMsg when message is empty.
     */
    fun toastError(message: String?, exceptMsg: String?) =
        showToast(if (TextUtils.isEmpty(message)) exceptMsg else message)

    private fun show(message: CharSequence?, duration: Int) {
        // Null or empty text shows nothing, so toastError with both texts empty stays silent.
        if (!TextUtils.isEmpty(message)) Toast.makeText(app, message, duration).show()
    }
}
