/*
 * Asks for Android runtime permissions one at a time through RxPermissions and sorts each result
 * into one of three outcomes: granted, denied while a rationale may still be shown, or denied for
 * good. The three request methods differ only in how they handle the last two outcomes: they
 * either show a dialog built from the caller's BaseDialogBean or call back into
 * OnClickForbidListener. The bean is shared and changed in place. Its description is rewritten for
 * camera or location requests, and the permanent-denial path also changes its confirm text and
 * listener, so a bean reused later keeps those changes.
 */
package com.brivoro.sports.onepat.utils

import android.Manifest
import com.luck.picture.lib.permissions.RxPermissions

import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy
import lib.comm.dialog.factroy.NoCancleFactroy

object PermissionUtils {

    /**
     * Each permission in the array gets its own requestEach subscription, so onSucc fires once per
     * granted entry. For an array of CAMERA and ACCESS_FINE_LOCATION, both granted, onSucc runs
     * twice. A denial that still allows a rationale only shows a dialog and calls no listener
     * method.
     */
    fun permissionRequest(rxPermissions: RxPermissions, baseBean: BaseDialogBean, reqruestId: Array<String>, listener: OnClickForbidListener) {
        for (permission in reqruestId) {
            // Only these two permissions change the description. Any other permission, such as
            // WRITE_EXTERNAL_STORAGE, leaves the text the bean was built with.
            if (permission == Manifest.permission.CAMERA) {
                baseBean.setDec("使用该功能需要打开相机权限")
            } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                baseBean.setDec("使用该功能需要打开定位权限")
            }
            // Dialogs shown from this callback read the bean as it is when the result arrives.
            // With several permissions, that may already be the description set by a later pass of
            // the loop.
            rxPermissions.requestEach(permission)
                    .subscribe { permission ->
                        if (permission.granted) {
                            if (listener != null) {
                                listener.onSucc()
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            val commonFactroy = CommonDialogFactroy()
                            commonFactroy.createDailog(baseBean).show()
                        } else {
                            // Permanently denied: offer a way to the settings screen
                            val noCancleFactroy = NoCancleFactroy()
                            baseBean.setSureText("前往设置")
                            // Only the confirm button acts here; the close-image and cancel
                            // callbacks are empty. What onForbidNever does is left to the
                            // listener, and PicDialogUtils uses it to open the app's settings
                            // page.
                            baseBean.setListener(object : CommonDialog.OnDialogListener {
                                override fun onClickImgCancle() {
                                }

                                override fun onClickCancle() {}

                                override fun onClickSure() {
                                    if (listener != null) {
                                        listener.onForbidNever()
                                    }
                                }
                            })
                            noCancleFactroy.createDailog(baseBean).show()
                        }
                    }
        }
    }

    /**
     * Runs the same request loop as permissionRequest, but a permanent denial calls onForbidNever
     * at once, with no dialog in between. onForbid is never called here.
     */
    fun permissionRequestForLogin(rxPermissions: RxPermissions, baseBean: BaseDialogBean, reqruestId: Array<String>, listener: OnClickForbidListener) {
        for (permission in reqruestId) {
            if (permission == Manifest.permission.CAMERA) {
                baseBean.setDec("使用该功能需要打开相机权限")
            } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                baseBean.setDec("使用该功能需要打开定位权限")
            }
            rxPermissions.requestEach(permission)
                    .subscribe { permission ->
                        if (permission.granted) {
                            if (listener != null) {
                                listener.onSucc()
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            val commonFactroy = CommonDialogFactroy()
                            commonFactroy.createDailog(baseBean).show()
                        } else {
                            if (listener != null) {
                                listener.onForbidNever()
                            }
                        }
                    }
        }
    }

    /**
     * Unlike permissionRequest, a denial that still allows a rationale calls onForbid instead of
     * showing a dialog, so the caller can show its own prompt and request again. A permanent
     * denial still goes through the no-cancel dialog before onForbidNever.
     */
    fun permissionRequestByPhoto(rxPermissions: RxPermissions, baseBean: BaseDialogBean, reqruestId: Array<String>, listener: OnClickForbidListener) {
        for (permission in reqruestId) {
            if (permission == Manifest.permission.CAMERA) {
                baseBean.setDec("使用该功能需要打开相机权限")
            } else if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                baseBean.setDec("使用该功能需要打开定位权限")
            }
            rxPermissions.requestEach(permission)
                    .subscribe { permission ->
                        if (permission.granted) {
                            if (listener != null) {
                                listener.onSucc()
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (listener != null) {
                                listener.onForbid()
                            }
                        } else {
                            // Permanently denied: offer a way to the settings screen
                            val noCancleFactroy = NoCancleFactroy()
                            baseBean.setSureText("前往设置")
                            baseBean.setListener(object : CommonDialog.OnDialogListener {
                                override fun onClickImgCancle() {
                                }

                                override fun onClickCancle() {}

                                override fun onClickSure() {
                                    if (listener != null) {
                                        listener.onForbidNever()
                                    }
                                }
                            })
                            noCancleFactroy.createDailog(baseBean).show()
                        }
                    }
        }
    }

    /**
     * Callbacks for the request methods. onSucc runs once per granted permission, and only
     * permissionRequestByPhoto calls onForbid. onForbidNever runs after a permanent denial:
     * immediately in the login variant, otherwise only when the dialog's confirm button is tapped.
     */
    interface OnClickForbidListener {
        fun onForbidNever()
        fun onForbid()
        fun onSucc()
    }
}
