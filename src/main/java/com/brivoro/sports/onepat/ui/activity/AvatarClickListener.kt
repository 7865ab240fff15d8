/*
 * Handles taps on the avatar of UserInfoActivity. With no logged-in user it opens LoginActivity.
 * Otherwise it builds a bottom sheet of photo options and shows it only when the storage
 * permission request reaches onSucc. Each permission request uses an OnClickForbidListener whose
 * three callbacks either act, show a retry prompt, or open the app's system settings page. The
 * camera option repeats this flow with the camera permission and ends in takePhoto on the
 * activity.
 */
package com.brivoro.sports.onepat.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.utils.PermissionUtils

import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy

class AvatarClickListener(private val activity: UserInfoActivity):View.OnClickListener {
    override fun onClick(it: View) {
        // A null user is sent to login, and nothing else happens: no dialog is built and no
        // permission is requested.
        val user = UserManager.getUser()
        if (user === null) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        } else {
            //弹出框
            val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
            // The layout is set before the findViewById calls below. An id the layout lacks gives
            // null, and its handler is skipped through ?..
            dialog.setContentView(R.layout.bottom_select_photo)
            // One RxPermissions is created per click and shared by the first request, every retry
            // and the camera option's requests.
            val mRxPermissions = RxPermissions(activity)

            // This bean goes to every storage request, including retries from onForbid, which
            // build their own separate bean for the prompt they show.
            val baseDialogBean = BaseDialogBean(
                activity,
                "提示",
                "上传头像需要打开储存权限",
                "取消",
                "确认"
            )
            val listener = object: PermissionUtils.OnClickForbidListener{
                override fun onSucc() {
                    // The sheet is shown only here, so its options can't be reached until the
                    // storage request reports success.
                    dialog.show()
                }

                override fun onForbid() {
                    // this is captured so that a retry from the prompt reports back to this same
                    // listener. Each further onForbid shows another prompt, with no limit on
                    // rounds.
                    val myListener = this
                    val commonDialogFactroy = CommonDialogFactroy()
                    val basebean = BaseDialogBean(activity, "提示", "上传头像需要打开储存权限", "取消", "确认")
                    basebean.isShowCloseImg = true
                    basebean.listener = object : CommonDialog.OnDialogListener {
                        override fun onClickImgCancle() {}
                        override fun onClickCancle() {
                            dialog.dismiss()
                        }

                        override fun onClickSure() {
                            PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),myListener)
                        }
                    }
                    commonDialogFactroy.createDailog(basebean).show()
                }

                override fun onForbidNever() {
                    val intent = Intent()
                    // Uses the settings action string to open the app-details page for this
                    // package, so the user can grant the permission there.
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(intent)
                }

            }
            // The request starts before the option handlers below are attached. Those handlers are
            // set on the sheet's views whatever the outcome.
            PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),listener)
            val tv_take_from_album: TextView? = dialog.findViewById(R.id.tv_make_photo)
            // The tv_make_photo view calls choosePhoto and then closes the sheet.
            tv_take_from_album?.setOnClickListener {
                activity.choosePhoto()
                dialog.dismiss()
            }
            val tv_take_from_camera: TextView? = dialog.findViewById(R.id.tv_choose_photo)
            tv_take_from_camera?.setOnClickListener {

                // Built fresh on each camera-option tap. It shadows the storage bean and listener
                // of the same names.
                val baseDialogBean = BaseDialogBean(
                    activity,
                    "提示",
                    "上传头像需要打开相机权限",
                    "取消",
                    "确认"
                )
                val listener = object : PermissionUtils.OnClickForbidListener{
                    override fun onSucc() {
                        activity.takePhoto()
                    }

                    override fun onForbid() {
                        val myListener = this
                        val commonDialogFactroy = CommonDialogFactroy()
                        val basebean = BaseDialogBean(activity, "提示", "上传头像需要打开相机权限", "取消", "确认")
                        basebean.isShowCloseImg = true
                        basebean.listener = object : CommonDialog.OnDialogListener {
                            override fun onClickImgCancle() {}
                            override fun onClickCancle() {
                                dialog.dismiss()
                            }

                            override fun onClickSure() {
                                PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(
                                    Manifest.permission.CAMERA
                                ),myListener)
                            }
                        }
                        commonDialogFactroy.createDailog(basebean).show()
                    }

                    override fun onForbidNever() {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.parse("package:${activity.packageName}")
                        activity.startActivity(intent)
                    }

                }
                PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(
                    Manifest.permission.CAMERA
                ),listener)
                // The sheet is dismissed as soon as the camera request is made, without waiting
                // for its callbacks.
                dialog.dismiss()

            }
            val tv_cancel: TextView? = dialog.findViewById(R.id.tv_cancel)
            tv_cancel?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }
}
