/*
 * Adds Activity and Fragment helpers for permission requests, picking or shooting images with
 * PictureSelector, cropping with UCrop, and opening the dialer. The picker helpers only build and
 * return a PictureSelectionModel, so the caller must add further options and start it. The crop
 * helpers launch UCrop at once. The cropped result comes back through the host's onActivityResult.
 */
package com.brivoro.sports.onepat.utils.exts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.permissions.Permission
import com.luck.picture.lib.permissions.RxPermissions
import com.brivoro.sports.onepat.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import io.reactivex.functions.Consumer
import java.io.File
import lib.comm.utils.AppUtil
import lib.comm.utils.ToastUtil

fun Activity.checkPermissions(award: () -> Unit, unaward: () -> Unit, vararg permissions: String) {
    val rxpermissions = RxPermissions(this)
    // requestEach emits once per permission. If two are requested and one is denied, award and
    // unaward each run once.
    rxpermissions.requestEach(*permissions).subscribe(Consumer<Permission> {
        if (it.granted) award.invoke()
        else unaward.invoke()
    })
}

/**
 * This Fragment variant hides the camera tile in the gallery. The Activity variant below leaves
 * that choice to the picker's default.
 */
fun Fragment.selectPic(count: Int, circleDimmedLayer: Boolean = false): PictureSelectionModel {
    val camera = PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(count)
            .isCamera(false)

    return camera
}

/**
 * Captured photos are written under AppUtil.getTargetPath("camera").
 */
fun Fragment.selectTakePhoto(circleDimmedLayer: Boolean = false): PictureSelectionModel {
    val model = PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .setOutputCameraPath(AppUtil.getTargetPath("camera"))
    return model
}

fun Activity.selectPic(count: Int, circleDimmedLayer: Boolean = false): PictureSelectionModel {
    val model = PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(count)
    return model
}

fun Activity.selectTakePhoto(circleDimmedLayer: Boolean = false): PictureSelectionModel {
    val model = PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .setOutputCameraPath(AppUtil.getTargetPath("camera"))
    return model
}


/**
 * The output name adds the current time in milliseconds, so each crop gets a new file. The crop
 * starts at 16:9, but free-style cropping lets the user reshape the frame. The result is capped at
 * 640x960.
 */
fun Activity.toCropImage(sourcePath: String) = run {
    val option = UCrop.Options()
    option.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
    option.setHideBottomControls(false)
    option.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary))
    option.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimary))
    option.setFreeStyleCropEnabled(true)
    UCrop.of(Uri.fromFile(File(sourcePath)),
            Uri.fromFile(File(AppUtil.getTargetPath("cropimage") + System.currentTimeMillis() + ".jpg")))
            .withAspectRatio(16f, 9f)
            .withMaxResultSize(640, 960)  // 定义输出的尺寸大小
            .withOptions(option)
            .start(this)
}

fun Fragment.toCropImage(sourcePath: String) {
    val option = UCrop.Options()
    option.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)
    option.setHideBottomControls(false)
    // activity!! and context!! throw if the fragment is not attached, so call this only while it
    // is attached.
    option.setToolbarColor(ActivityCompat.getColor(activity!!, R.color.colorPrimary))
    option.setStatusBarColor(ActivityCompat.getColor(activity!!, R.color.colorPrimary))
    option.setFreeStyleCropEnabled(true)
    val crop = UCrop.of(Uri.fromFile(File(sourcePath)),
            Uri.fromFile(File(AppUtil.getTargetPath("cropimage") + System.currentTimeMillis() + ".jpg")))
            .withAspectRatio(16f, 9f)
            .withMaxResultSize(640, 960)  // 定义输出的尺寸大小
            .withOptions(option)
    // Passing the fragment routes the crop result to the fragment's own onActivityResult.
    crop.start(context!!, this)
}


fun Activity.callPhone(phone: String?) {
    // A null or empty number shows a toast and starts nothing.
    if (phone == null || phone.isEmpty()) {
        ToastUtil.showToast("号码为空")
        return
    }
    // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
