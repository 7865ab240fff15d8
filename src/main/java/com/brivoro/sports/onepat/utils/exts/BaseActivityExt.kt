/*
 * Shows a dialog that the back key and outside taps cannot close. The private builder does all the
 * work. The public overloads choose one button (btn 0) or two buttons (btn 1), and whether a
 * CallBack is attached. Either button runs its CallBack method first and then dismisses the
 * dialog.
 */
package com.brivoro.sports.onepat.utils.exts

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivoro.sports.onepat.R
import lib.comm.utils.ScreenUtil

private fun Context.createAlertView(message: String?, cancelText: String?, okText: String?,btn: Int, callBack: CallBack?): Dialog {
    val view = LayoutInflater.from(this).inflate(R.layout.layout_common_dialog, null)
    val alertDialog = AlertDialog.Builder(this).setView(view).create()
    val contentTextView = view.findViewById<TextView>(R.id.tv_content)
    val cancelTextView = view.findViewById<TextView>(R.id.tv_cancel)
    val okTextView = view.findViewById<TextView>(R.id.tv_ok)
    val line = view.findViewById<View>(R.id.v_line)
    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.setCancelable(false)
    contentTextView.text = message ?: ""
    cancelTextView.text = cancelText ?: resources.getString(R.string.cancel)
    // Only btn 0 hides the cancel button and its divider and uses the "know" label. Any other
    // value keeps both buttons.
    if (btn == 0) {
        cancelTextView.visibility = View.GONE
        line.visibility = View.GONE
        okTextView.text = okText ?: resources.getString(R.string.know)
    } else {
        okTextView.text = okText ?: resources.getString(R.string.ok)
    }
    cancelTextView.setOnClickListener { callBack?.cancel(); alertDialog.dismiss() }
    okTextView.setOnClickListener { callBack?.ok();alertDialog.dismiss() }
    alertDialog.show()
    // The size is applied after show(). Division happens before multiplying, so a 1080 px screen
    // gives 1080 / 4 * 3 = 810 px of width. The height is fixed at 200 dp.
    alertDialog.window!!.setLayout(ScreenUtil.screenWidth / 4 * 3, ScreenUtil.dip2px(200f))
    alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    return alertDialog
}

fun Context.createAlertView(message: String?, cancelText: String?, okText: String?,callBack: CallBack) = createAlertView(message,cancelText,okText,1, callBack)

fun Context.createAlertView(message: String?, callBack: CallBack) = createAlertView(message,null, null,0,callBack)

/**
 * With no callback, both buttons only dismiss.
 */
fun Context.createAlertView(message: String?) = createAlertView(message,null,null,0,null)
