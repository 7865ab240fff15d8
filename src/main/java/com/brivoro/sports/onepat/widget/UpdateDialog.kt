/*
 * Shows an app update prompt as a dialog, downloads the new APK to external storage on request,
 * and hands it to the system installer. The base constructor inflates the layout and wires the
 * update button, which asks for storage write permission and then passes url to DownloadUtil. The
 * listener swaps the buttons for a progress bar while downloading, restores them on failure, and
 * on success launches the install and dismisses. Callers set the URL with setDownLoadUrl before
 * the user taps update, and may stop the transfer with cancelDownLoad.
 */
package com.brivoro.sports.onepat.widget

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.utils.AppBuildConfig
import com.brivoro.sports.onepat.utils.DownloadUtil

import java.io.File

import lib.comm.base.BaseActivity

/**
 * themeResId goes straight to Dialog; the secondary constructors pass 0.
 */
class UpdateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId){

    companion object {
        /**
         * Separate request codes so results from the unknown-sources settings screen and from the
         * installer can be told apart.
         */
        const val UPDATE_TAG = 101
        const val UPDATE_CANCEL = 102
    }

    /**
     * Holds the cancel and update buttons; it is shown exactly when the progress bar is hidden,
     * and vice versa.
     */
    var mActionContair: LinearLayout? = null
    var mUpdateContentTextView: TextView? = null
    var mCancelTextView: TextView? = null
    var mUpdateTextView: TextView? = null
    var mProgressBar: ProgressBar? = null

    /**
     * Comes from getInstance, so cancelDownLoad acts on that shared downloader.
     */
    var mDownloadUtil: DownloadUtil? = null


    /**
     * Read only when update is tapped, not at construction; if it was never set, null is passed to
     * download.
     */
    var url: String? = null

    // Opens the install prompt for the downloaded file again (the host calls it once installs are allowed).
    var mInstall: (() -> Unit)? = null

    /**
     * All view lookup and listener wiring happens here; the isUpdate constructor chains to this
     * one.
     */
    constructor(context: Context) : this(context, 0) {
        //设置背景透明
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.layout_update_dialog)
        mActionContair = findViewById(R.id.ll_action)
        mUpdateContentTextView = findViewById(R.id.tv_updateInfo)
        mCancelTextView = findViewById(R.id.tv_btn_cancel)
        mUpdateTextView = findViewById(R.id.tv_btn_update)
        mProgressBar = findViewById(R.id.progressbar)
        // Cancel starts hidden; only the isUpdate = false constructor makes it visible.
        mCancelTextView?.visibility = View.GONE

        mProgressBar?.visibility = View.GONE
        mActionContair?.visibility = View.VISIBLE
        mCancelTextView?.setOnClickListener{
            dismiss()
        }
        mDownloadUtil = DownloadUtil.getInstance()
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                AppBuildConfig.BASE_DIRRECTORY + File.separator + "download"
        mUpdateTextView?.setOnClickListener {
            // The cast requires the dialog to be built with a BaseActivity context; any other
            // Context throws ClassCastException when update is tapped.
            val rxPermission = RxPermissions(context as BaseActivity)
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted: Boolean ->
                    if (granted) {//同意了
                        mDownloadUtil?.download(url, path, "brivoroSportsOnePat.apk", object :
                            DownloadUtil.OnDownloadListener {
                            override fun onDownloadSuccess(apkPath: String) {
                                // Stored before any branch so the host can rerun this whole
                                // handler, which rechecks install permission, after returning from
                                // settings.
                                mInstall = { onDownloadSuccess(apkPath) }
                                val apk = File(apkPath)
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // Three paths: below N a file Uri; N up to O a FileProvider
                                // content Uri with a read grant; O and above first checks whether
                                // this app may install packages.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val isPermission = context.packageManager.canRequestPackageInstalls()
                                        // Without that permission the settings screen opens
                                        // instead of the installer, and the dialog is still
                                        // dismissed below, so installing needs mInstall to be
                                        // invoked later.
                                        if (!isPermission) {
                                            val packageURI = Uri.parse("package:" + context.packageName)
                                            val mIntent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                                            context.startActivityForResult(mIntent, UPDATE_TAG)
                                        } else {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            // The authority is the package name plus
                                            // ".fileProvider", e.g. com.x gives
                                            // com.x.fileProvider; it must match the provider
                                            // declared for the app, and FileProvider throws if the
                                            // file lies outside its configured paths.
                                            val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", apk)
                                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                                            context.startActivityForResult(intent, UPDATE_CANCEL)
                                        }
                                    } else { //兼容7.0至8.0的安装apk
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", apk)
                                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                                        context.startActivityForResult(intent, UPDATE_CANCEL)
                                    }
                                } else {
                                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                    context.startActivityForResult(intent, UPDATE_CANCEL)
                                }
                                // Runs on every branch, including the one that only opens
                                // settings.
                                dismiss()
                            }

                            override fun onDownloading(progress: Int) {
                                // Visibility is reapplied on each progress callback, so the first
                                // one hides the buttons.
                                mProgressBar?.visibility = View.VISIBLE
                                mActionContair?.visibility = View.GONE
                                //设置进度
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The animated two-argument setProgress exists only from API
                                    // 24, hence the version check.
                                    mProgressBar?.setProgress(progress,true)
                                } else {
                                    mProgressBar?.setProgress(progress)
                                }
                            }

                            override fun onDownloadFailed() {
                                // Bringing the buttons back lets the user tap update again to
                                // retry.
                                mProgressBar?.visibility = View.GONE
                                mActionContair?.visibility = View.VISIBLE
                                if (context != null) {
                                    val toast: Toast? =
                                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT)
                                    toast?.show()
                                    if (toast != null) {
                                        toast.show()
                                    }
                                }
                            }
                        })
                    }
                }
        }
    }

    constructor(context: Context, isUpdate: Boolean) : this(context) {
        // Applies in both cases; only the cancel button's visibility depends on isUpdate.
        setCanceledOnTouchOutside(false)
        if (isUpdate){
            mCancelTextView?.visibility=View.GONE
        }else{
            mCancelTextView?.visibility=View.VISIBLE
        }
    }

    fun setUpdateContent(content: String?) {
        // Null leaves any earlier text unchanged; on N and above the legacy HTML mode is passed,
        // while older versions use the one-argument form.
        if (content != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUpdateContentTextView?.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY))
            } else {
                mUpdateContentTextView?.setText(Html.fromHtml(content))
            }
        }
    }

    fun setDownLoadUrl(url: String?) {
        this.url = url
    }

    /**
     * Only stops the downloader; the progress bar and buttons keep their current visibility.
     */
    fun cancelDownLoad() {
        mDownloadUtil?.cancel()
    }
}
