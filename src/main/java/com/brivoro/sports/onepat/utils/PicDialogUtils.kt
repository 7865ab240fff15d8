/*
 * Offers a bottom sheet for picking a gallery image or taking a camera photo, gated by runtime
 * permissions through PermissionUtils.permissionRequestByPhoto. showDialog first requests storage
 * permission and shows the sheet only once that is granted. The camera row then runs its own
 * camera-permission request before launching capture. Both paths end in startActivityForResult on
 * the given activity with a request code from the caller, so results arrive in that activity's
 * onActivityResult. Denials re-prompt while asking is still allowed and open the app's system
 * settings page after a permanent denial.
 */
package com.brivoro.sports.onepat.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.core.content.FileProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.utils.PermissionUtils.OnClickForbidListener

import java.io.File

import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy

object PicDialogUtils {
    /**
     * Four distinct request codes, so onActivityResult can tell taking from choosing, and the
     * front variant from the back one, when a caller passes them to showDialog.
     */
    const val TAKE_REQUEST_CODE_FONT = 1229
    const val TAKE_REQUEST_CODE_BACK = 1230
    const val CHOOSE_REQUEST_CODE_FONT = 1227
    const val CHOOSE_REQUEST_CODE_BACK = 1228
    fun showDialog(activity: Activity, chooseResuleCode: Int, takeResuleCode: Int) {
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.bottom_select_photo)
        val mRxPermissions = RxPermissions(activity)
        val baseDialogBean = BaseDialogBean(activity, "提示", "需要打开储存权限", "取消", "确认")
        // onSucc is the only place the sheet is shown, so the row click handlers wired below take
        // effect only after storage permission is granted.
        var listener: OnClickForbidListener = object : OnClickForbidListener {
            override fun onSucc() {
                bottomSheetDialog.show()
            }

            override fun onForbid() {
                // Captured here because `this` inside the OnDialogListener object below would
                // refer to that inner object, not to this permission listener, which the retry
                // must reuse.
                val myListener: OnClickForbidListener = this
                val commonDialogFactroy = CommonDialogFactroy()
                val basebean = BaseDialogBean(activity, "提示", "需要打开储存权限", "取消", "确认")
                basebean.setShowCloseImg(true)
                basebean.setListener(object : CommonDialog.OnDialogListener {
                    override fun onClickImgCancle() {}
                    override fun onClickCancle() {
                        bottomSheetDialog.dismiss()
                    }

                    override fun onClickSure() {
                        // Retries with the outer baseDialogBean and the same listener. Another
                        // rationale-eligible denial brings this prompt back, and a permanent one
                        // reaches onForbidNever.
                        PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), myListener)
                    }
                })
                commonDialogFactroy.createDailog(basebean).show()
            }

            override fun onForbidNever() {
                // Opens the system app-details screen for this package, where the user can grant
                // the permission by hand. Nothing here checks the permission again when the user
                // returns.
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivity(intent)
            }
        }
        // WRITE_EXTERNAL_STORAGE is neither CAMERA nor location, so PermissionUtils keeps the
        // storage description this bean was built with.
        PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), listener)
        // findViewById returns null when the layout lacks the id; in that case the row simply gets
        // no click handler.
        var tv = bottomSheetDialog.findViewById<TextView>(R.id.tv_make_photo)
        if (tv != null) {
            // The tv_make_photo row opens the gallery picker and passes chooseResuleCode.
            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    choosePhoto(activity, chooseResuleCode)
                    bottomSheetDialog.dismiss()
                }
            })
        }
        tv = bottomSheetDialog.findViewById<TextView>(R.id.tv_choose_photo)
        if (tv != null) {
            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each click builds a fresh RxPermissions and a bean with camera text,
                    // shadowing the outer ones, so the camera prompt never reuses the storage bean
                    // or its changed confirm text.
                    val mRxPermissions = RxPermissions(activity)
                    val baseDialogBean = BaseDialogBean(activity, "提示", "需要打开相机权限", "取消", "确认")
                    var listener: OnClickForbidListener = object : OnClickForbidListener {
                        override fun onSucc() {
                            // Capture starts only after CAMERA is granted, and the sheet is
                            // dismissed right after the capture is launched.
                            takePhoto(activity, takeResuleCode)
                            bottomSheetDialog.dismiss()
                        }

                        override fun onForbid() {
                            val myListener = this
                            val commonDialogFactroy = CommonDialogFactroy()
                            val basebean = BaseDialogBean(activity, "提示", "需要打开相机权限", "取消", "确认")
                            basebean.setShowCloseImg(true)
                            basebean.setListener(object : CommonDialog.OnDialogListener {
                                override fun onClickImgCancle() {}
                                override fun onClickCancle() {
                                    bottomSheetDialog.dismiss()
                                }

                                override fun onClickSure() {
                                    PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(Manifest.permission.CAMERA), myListener)
                                }
                            })
                            commonDialogFactroy.createDailog(basebean).show()
                        }

                        override fun onForbidNever() {
                            val intent = Intent()
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.parse("package:" + activity.packageName)
                            activity.startActivity(intent)
                        }
                    }
                    PermissionUtils.permissionRequestByPhoto(mRxPermissions, baseDialogBean, arrayOf(Manifest.permission.CAMERA), listener)
                }
            })
        }
        // The cancel row only closes the sheet and starts no request.
        tv = bottomSheetDialog.findViewById<TextView>(R.id.tv_cancel)
        if (tv != null) {
            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    bottomSheetDialog.dismiss()
                }
            })
        }
    }


    private fun choosePhoto(activity: Activity, resuleCode: Int) {
        val intentToPickPic = Intent(Intent.ACTION_PICK, null)
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intentToPickPic, resuleCode)

    }

    private fun takePhoto(activity: Activity, resuleCode: Int) {
        val intentToTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The photo always goes to photoTest/photo.jpeg under the external storage root. The
        // folder is created on first use, and each capture overwrites the previous file.
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val path = (externalStorageDirectory.path.toString() + File.separator + "photoTest"
                + File.separator)
        val fileDir = File(path)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        //创建文件
        val photoFile = File(fileDir, "photo.jpeg")
        // The authority must match a FileProvider declared in the manifest whose path
        // configuration covers this file; otherwise getUriForFile throws IllegalArgumentException.
        val imageUri: Uri?
        imageUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", photoFile)
        // With EXTRA_OUTPUT set, the camera app writes the full image to this URI, so the caller
        // reads the result from photo.jpeg rather than from the returned intent.
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        activity.startActivityForResult(intentToTakePhoto, resuleCode)
    }

}
