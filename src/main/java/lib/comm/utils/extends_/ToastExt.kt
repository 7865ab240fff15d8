/*
 * Extension functions on Any that forward each message to ToastUtil, so any object can show a
 * short, long or error toast without calling ToastUtil directly.
 */
package lib.comm.utils.extends_

import lib.comm.utils.ToastUtil

//全拓展Toast 入口=====================================================================================
fun Any.mToast(message: Int) = ToastUtil.showToast(message)
fun Any.mToast(message: CharSequence?) = ToastUtil.showToast(message)
fun Any.mToastLong(message: Int) = ToastUtil.showToastLong(message)
fun Any.mToastLong(message: CharSequence?) = ToastUtil.showToastLong(message)
/**
 * exceptMsg defaults to null and goes to ToastUtil.toastError unchanged with the message.
 */
fun Any.mToastError(message: String?, exceptMsg: String?=null) = ToastUtil.toastError(message,exceptMsg)
//=====================================================================================
