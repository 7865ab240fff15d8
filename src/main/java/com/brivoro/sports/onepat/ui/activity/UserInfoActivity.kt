/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and
 * province/city. Setup reads the user from UserManager into two UserInfoQuery objects: userInfo
 * holds the edited values and userInfoTemp is the baseline they are compared with. It also loads
 * the province and city lists and finds the stored choices in them. Each edit path writes into
 * userInfo and calls changeUserInfo: the gender dialog, the nickname screen's result, and album or
 * camera followed by crop and upload. changeUserInfo sends only the fields that differ from
 * userInfoTemp and copies the sent values into UserManager on success. onActivityResult routes
 * results by request code, and onStart redraws nickname and avatar from UserManager.
 */
package com.brivoro.sports.onepat.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.entity.UpdataUserInfo
import com.brivoro.sports.onepat.entity.User
import com.brivoro.sports.onepat.entity.UserInfoQuery
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.utils.FileUtil
import com.brivoro.sports.onepat.utils.GlideEngine
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.loadImage
import com.brivoro.sports.onepat.utils.exts.toCropImage
import com.brivoro.sports.onepat.widget.MyPageManager
import com.yalantis.ucrop.UCrop

import id.zelory.compressor.Compressor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.RealPathUtil

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoActivity : BaseActivity(R.layout.activity_userinfo) {
    /**
     * Content URI that takePhoto passes to the camera as EXTRA_OUTPUT, so the camera writes the
     * full image to that file.
     */
    private var imageUri: Uri? = null
    /**
     * Absolute path of the camera's output file. onActivityResult reads it for RC_TAKE_PHOTO to
     * start the crop.
     */
    private var mTempPhotoPath: String? = null
    internal var pagerManger: MyPageManager? = null
    /**
     * Working copy of the profile that the edit handlers write into. changeUserInfo reads it to
     * decide what to send.
     */
    internal var userInfo: UserInfoQuery? = UserInfoQuery()
    /**
     * Baseline that changeUserInfo diffs userInfo against. It is overwritten with userInfo on
     * every call, so a field is only sent again after it changes again.
     */
    internal var userInfoTemp: UserInfoQuery? = UserInfoQuery()
    internal var position = 0
    /**
     * Indices of the stored province and city in the two picker lists, found by getDefultPosition.
     * They stay 0 when nothing matches.
     */
    internal var provincePosition = 0
    internal var cityPosition = 0
    /**
     * Request codes for the album and the camera. The nickname screen uses 2 and cropping uses
     * UCrop.REQUEST_CROP.
     */
    val RC_CHOOSE_PHOTO = 3
    val RC_TAKE_PHOTO = 4
    /**
     * Parallel lists: options1Items4[i] holds the cities of options1Items3[i], as setDataToPicker
     * indexes both with the same first position.
     */
    internal var options1Items3 = ArrayList<ProvinceBean>()
    internal var options1Items4 = ArrayList<List<CitysBean>>()
    /**
     * Multipart parts for the avatar upload. The list is cleared before each upload, so only the
     * newest image is sent.
     */
    private var parts: MutableList<MultipartBody.Part> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("个人资料")

        pagerManger = MyPageManager.init(
            findViewById<LinearLayout>(R.id.ll_userinfo),
            false,
            UserInfoPageListener()
        )
        // The loading page covers the synchronous setup below. setUserDefult must run before
        // getDefultPosition, which reads userInfoTemp, and initPickerDatas must fill the lists it
        // searches.
        pagerManger?.showLoading()
        setUserDefult()
        initPickerDatas()
        getDefultPosition()
        pagerManger?.showContent()


        // Album or camera, then crop (UCrop.REQUEST_CROP), then upload and save (avatar)
        findViewById<RelativeLayout>(R.id.rl_profile_picture).setOnClickListener(AvatarClickListener(this))

        findViewById<RelativeLayout>(R.id.rl_nickname).setOnClickListener {
            val user = UserManager.user
            // With no signed-in user, the row opens login instead of the editor.
            if (user == null) {
                // 用户不存在
                val intent = Intent(this@UserInfoActivity, LoginActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this@UserInfoActivity, NicknameActivity::class.java)
                val view = findViewById<TextView>(R.id.tv_nickname)
                intent.putExtra("intent_nickname", view.text.toString())
                // The current label text is passed in, and the edited name comes back under the
                // same extra key with request code 2.
                startActivityForResult(intent, 2)
            }

        }


        findViewById<RelativeLayout>(R.id.rl_gender).setOnClickListener {
            showGenterDialog()
        }


        // 修改生日: the picker's TimeSelectListener saves it and refreshes tv_date
        findViewById<RelativeLayout>(R.id.rl_age).setOnClickListener(UserInfoBirthdayClickListener(this))
        // 修改地址: ProvinceCityOptionsSelectListener saves it and refreshes tv_address
        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener(CityPickerClickListener(this))
    }

    /**
     * Opens a full-width bottom sheet for choosing a gender. The layout is set before the window
     * is resized, and zero decor padding lets the sheet reach the screen edges.
     */
    fun showGenterDialog() {
        val dialog = Dialog(this, R.style.common_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.bottom_select_gender)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val window = dialog.window
        window!!.decorView.setPadding(0, 0, 0, 0)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        val iv_male = dialog.findViewById<ImageView>(R.id.iv_male)
        val tv_male = dialog.findViewById<TextView>(R.id.tv_male)
        val iv_female = dialog.findViewById<ImageView>(R.id.iv_female)
        val tv_female = dialog.findViewById<TextView>(R.id.tv_female)
        // Preselection: gender "1" marks male, any other non-empty value marks female, and an
        // empty value defaults to male.
        if (!TextUtils.isEmpty(userInfoTemp?.gender)) {
            if (userInfoTemp?.gender.equals("1")) {
                iv_male.setSelected(true)
                tv_male.setSelected(true)
                iv_female.setSelected(false)
                tv_female.setSelected(false)
            } else {
                iv_male.setSelected(false)
                tv_male.setSelected(false)
                iv_female.setSelected(true)
                tv_female.setSelected(true)
            }
        } else {
            iv_male.setSelected(true)
            tv_male.setSelected(true)
            iv_female.setSelected(false)
            tv_female.setSelected(false)
        }
        val ll_male = dialog.findViewById<LinearLayout>(R.id.ll_male)
        val ll_female = dialog.findViewById<LinearLayout>(R.id.ll_female)
        val tv_submit = dialog.findViewById<TextView>(R.id.tv_submit)
        ll_male.setOnClickListener(GenderMaleClickListener(iv_male, tv_male, iv_female, tv_female))
        ll_female.setOnClickListener(GenderFemaleClickListener(iv_male, tv_male, iv_female, tv_female))
        // Submit reads the choice from the selected state that the two row listeners toggle. It
        // saves "1" or "2"; with neither row selected it only clears the label and saves nothing.
        tv_submit.setOnClickListener(View.OnClickListener {
            if (iv_male.isSelected) {
                findViewById<TextView>(R.id.tv_gender).setText("男")
                userInfo?.gender = "1"
                changeUserInfo()
            } else if (iv_female.isSelected) {
                findViewById<TextView>(R.id.tv_gender).setText("女")
                userInfo?.gender = "2"
                changeUserInfo()
            } else {
                findViewById<TextView>(R.id.tv_gender).setText("")
            }
            dialog.dismiss()
        })
    }


    /**
     * Reads every province and city from CitysManager. addAll appends, so a second call would
     * duplicate entries.
     */
    private fun initPickerDatas() {
        val cityDB = CitysManager(this)
        val list_pro = cityDB.allProvinces //获取全部的省级行政区信息
        val list_city = cityDB.allCities  //获取全部的市级行政区信息

        options1Items3.addAll(list_pro)
        options1Items4.addAll(list_city)
    }

    /**
     * Linear search for the stored province, then for the stored city within that province's list.
     * An id of 0 never counts as a match, so its position stays 0. If the province is not found,
     * the city search runs in the first province's list.
     */
    private fun getDefultPosition() {
        if (options1Items3 != null && options1Items3.size > 0) {
            for (i in 0 until options1Items3.size) {
                if (options1Items3[i].id == userInfoTemp?.provinceId) {
                    if ((userInfoTemp?.provinceId != 0)) {
                        provincePosition = i;
                        break;
                    }
                }
            }
        }

        if (options1Items4 != null && options1Items4.size > 0) {
            for (i in 0 until options1Items4.get(provincePosition).size) {
                if (options1Items4.get(provincePosition).get(i).cityId == userInfoTemp?.cityId) {
                    if ((userInfoTemp?.cityId != 0L)) {
                        cityPosition = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen province and city separated by two spaces. Both indices must be in range
     * for the parallel lists.
     */
    fun setDataToPicker(position1: Int, position2: Int) {
        val provice = options1Items3[position1]
        val city = options1Items4[position1] [position2]
        findViewById<TextView>(R.id.tv_address).setText(provice.name.toString() + "  " + city.cityName.toString())
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result returns here and leaves every field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == RC_CHOOSE_PHOTO) {//从相册选择图片
            // Turns the album's content URI into a file path. Cropping starts only when a path was
            // resolved.
            val imagePath = FileUtil.getFilePathByUri(this, data?.data)
            if (!TextUtils.isEmpty(imagePath)) {
                val options: RequestOptions =
                    RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            }
            if (!imagePath.isNullOrEmpty())
                toCropImage(imagePath)
        } else if (requestCode == RC_TAKE_PHOTO) {
            val options: RequestOptions =
                RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            // The camera has written to the file that takePhoto chose; the intent's data is not
            // read here.
            if (!mTempPhotoPath.isNullOrEmpty())
                toCropImage(mTempPhotoPath ?: "")
        } else if (requestCode == 2) {
            // The label shows any non-null returned name. A request is sent only if the name is
            // non-empty and differs from userInfo.nickName, or the current name is empty:
            // returning the same "A" for a current "A" sends nothing.
            val nickname: String? = data?.getStringExtra("intent_nickname")
            if (nickname != null)
                findViewById<TextView>(R.id.tv_nickname).setText(nickname)
            if (userInfo?.nickName.isNullOrEmpty()) {
                if (!nickname.isNullOrEmpty()) {
                    userInfo?.nickName = nickname
                    changeUserInfo()
                }
            } else if (!nickname.isNullOrEmpty() && !nickname.equals(userInfo?.nickName)) {
                userInfo?.nickName = nickname
                changeUserInfo()
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            //头像裁剪
            val newUri = UCrop.getOutput(data!!)
            val filePath = RealPathUtil.getRealPath(this, newUri!!)
            findViewById<ImageView>(R.id.iv_profile_picture).loadImage(
                this@UserInfoActivity,
                filePath,
                R.drawable.ic_profile_picture
            )
            avatar(filePath)
        }

    }

    /**
     * Compresses the image file and uploads it as form field "muFiles" with type image/jpg. An
     * empty path shows a toast and stops.
     */
    fun avatar(path: String) {
        if (path.length == 0) {
            Toast.makeText(this, "图片路径为空", Toast.LENGTH_SHORT).show()
            return
        }
        pagerManger?.showLoading()
        val file = File(path)
        val compressedImageFile = Compressor(this).compressToFile(file)
        val requestBody = RequestBody.create(
            MediaType.parse("image/jpg"),
            compressedImageFile
        )
        // 只上传本次选择的图片
        parts.clear()
        parts.add(
            MultipartBody.Part.createFormData(
                "muFiles",
                compressedImageFile.name,
                requestBody
            )
        )
        // On success, the first returned URL becomes userInfo.avatarUrl and is saved through
        // changeUserInfo. An empty list only hides the loading page. On failure, the error page
        // and a toast are shown, and the exception goes to ResponseExceptionHandler.
        CommApi.uploadAvatar(parts).request(
            {
                pagerManger?.showContent()
                if (!it.isNullOrEmpty()) {
                    Toast.makeText(this, "已上传头像", Toast.LENGTH_SHORT).show()
                    GlideEngine.getInstance().loadCircleImage(
                        this@UserInfoActivity,
                        it[0], findViewById(R.id.iv_profile_picture)
                    )
                    userInfo?.avatarUrl = it[0]
                    changeUserInfo()
                }

            },
            {
                pagerManger?.showError()
                Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show()
                ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * Birthday parsed during setup; it falls back to the current moment when no birthday is
     * stored.
     */
    internal var date: Date = Date()

    /**
     * Formats with the yyyy-MM-dd pattern that getDate parses, so the two round-trip.
     */
    fun getTime(date: Date): String {//可根据需要自行截取数据显示
        val format =
            SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
        return format.format(date)
    }

    /**
     * An empty string yields the current date. Otherwise SimpleDateFormat.parse throws
     * ParseException when the text does not match yyyy-MM-dd.
     */
    private fun getDate(date: String): Date {
        if (!TextUtils.isEmpty(date)) {//可根据需要自行截取数据显示
            val format =
                SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE)
            return format.parse(date)
        }
        return Date()
    }

    /**
     * Computes whole years between date and today by subtracting the day, month and year fields
     * and borrowing. Example: a birth month/day of 5/20 and today's 3/10 with a year gap of 30
     * give days -10, so month -2 becomes -3 and the current month's length (31) is added to give
     * 21. Month -3 then becomes 9 and year 29. The result is "    29".
     */
    fun getAge(date: Date): String {
        var age = ""
        val born =
            Calendar.getInstance()
        born.setTime(date)
        var days: Int =
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - born.get(Calendar.DAY_OF_MONTH)
        var month: Int =
            Calendar.getInstance().get(Calendar.MONTH) - born.get(Calendar.MONTH)
        var year: Int =
            Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR)
        //同年同月，选择的日期大于当前日期
        if (year == 0 && month == 0 && days < 0) {
            Toast.makeText(this, "请选择正确的出生年月日", Toast.LENGTH_SHORT).show()
            return age
        }

        //选择的年对比当前年，选择的天大于当前天数
        if (days < 0) {
            month--
            Calendar.getInstance().add(Calendar.MONTH, -1)
            days += Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        if (month < 0) {
            year--
            month += 12
        }
        // Any other future date ends with a negative year after borrowing, and is rejected the
        // same way.
        if (year < 0) {
            Toast.makeText(this, "请选择正确的出生年月日", Toast.LENGTH_SHORT).show()
            return age
        }
        age = if (year > 0) {
            year.toString() + ""
        } else {
            "0"
        }
        // The result carries four leading spaces for display. An age under one year gives "    0".
        age = "    " + age
        return age
    }

    internal fun choosePhoto() {
        // Picks from the shared image collection; the result comes back under RC_CHOOSE_PHOTO.
        val intentToPickPic = Intent(Intent.ACTION_PICK, null)
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intentToPickPic, RC_CHOOSE_PHOTO)
    }

    internal fun takePhoto() {
        val intentToTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Fixed folder and file name, so each capture overwrites the previous photo.
        val fileDir = Environment.getExternalStorageDirectory().getPath() + File.separator
            .toString() + "photoTest" + File.separator
        val mCropDir = File(fileDir)
        if (!mCropDir.exists()) {
            mCropDir.mkdirs()
        }
        val photoFile = File(mCropDir, "photo.jpeg")
        mTempPhotoPath = photoFile.absolutePath
        // The authority packageName + ".fileProvider" must match a FileProvider declared in the
        // manifest, or getUriForFile throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(
            this,
            packageName + ".fileProvider",
            photoFile
        )
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intentToTakePhoto, RC_TAKE_PHOTO)
    }

    /**
     * Builds a map of only the fields that differ from userInfoTemp. An empty map sends no
     * request.
     */
    fun changeUserInfo() {
        pagerManger?.showLoading()
        val bodyRequest = UpdataUserInfo()
        bodyRequest.avatarUrl = userInfo?.avatarUrl
        bodyRequest.birthday = userInfo?.birthday
        bodyRequest.cityId = userInfo?.cityId.toString()
        bodyRequest.gender = userInfo?.gender
        bodyRequest.nickName = userInfo?.nickName
        bodyRequest.provinceId = userInfo?.provinceId

        // Chooses which field the success handler copies into the user. It stays 1 unless the
        // nickname changed, so a gender-only edit takes the avatar branch and copies the unchanged
        // avatarUrl.
        var uploadType = 1 // 1-上传头像，2-其他修改

        var map = HashMap<String, String>()

        if (!userInfo?.avatarUrl.equals(userInfoTemp?.avatarUrl)) {
            map.put("avatarUrl", userInfo?.avatarUrl ?: "")
            /*
            1-上传头像，2-其他修改
             */
            uploadType = 1

        }
        if (!userInfo?.birthday.equals(userInfoTemp?.birthday)) {
            map.put("birthday", userInfo?.birthday ?: "")

        }
        // Province and city go together whenever either one changed.
        if (!(userInfo?.cityId == userInfoTemp?.cityId && userInfo?.provinceId == userInfoTemp?.provinceId)) {
            map.put("provinceId", userInfo?.provinceId.toString())
            map.put("cityId", userInfo?.cityId.toString())

        }
        if (!userInfo?.gender.equals(userInfoTemp?.gender)) {
            map.put("gender", userInfo?.gender ?: "")

        }
        if (!userInfo?.nickName.equals(userInfoTemp?.nickName)) {
            map.put("nickName", userInfo?.nickName ?: "")

            /*
           1-上传头像，2-其他修改
            */
            uploadType = 2
        }

        // The baseline takes the new values before the request runs, so a later call does not
        // resend them even if this request fails.
        userInfoTemp?.avatarUrl = userInfo?.avatarUrl
        userInfoTemp?.birthday = userInfo?.birthday
        userInfoTemp?.cityId = userInfo?.cityId
        userInfoTemp?.gender = userInfo?.gender
        userInfoTemp?.nickName = userInfo?.nickName
        userInfoTemp?.provinceId = userInfo?.provinceId
        if (map.isEmpty()) {
            pagerManger?.showContent()
            return
        } else {
            UserApi.updataUserinfo(map).request(
                {
                    Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show()
                    // Copies the sent values into the stored user and saves it, so setUserDefult
                    // and onStart see them later. If there is no user, the safe calls skip every
                    // field.
                    var user = UserManager.user
                    when (uploadType) {
                        1 -> {
                            user?.avatarUrl = this@UserInfoActivity.userInfo?.avatarUrl
                            // 上传头像URL
                        }
                        2 -> {
                            user?.nickName = this@UserInfoActivity.userInfo?.nickName
                            findViewById<TextView>(R.id.tv_nickname).text = user?.nickName
                        }
                    }
                    // The other fields are kept too, so the page shows them when it is opened again
                    userInfo?.let {
                        user?.gender = it.gender
                        user?.birthday = it.birthday
                        user?.provinceId = it.provinceId
                        user?.provinceName = it.provinceName
                        // userInfo keeps cityId as a Long and User keeps it as a Double, so it is
                        // converted here and back in setUserDefult.
                        user?.cityId = it.cityId?.toDouble()
                        user?.cityName = it.cityName
                    }
                    UserManager.save(user)

                    pagerManger?.showContent()
                }, ChangeUserInfoErrorHandler(this)
            )
        }

    }

    /**
     * Loads the stored user into userInfo and copies it into userInfoTemp, so the two match until
     * the first edit. It also fills every row's label.
     */
    private fun setUserDefult() {
        val user = UserManager.user
        // The values the edits start from and are compared with
        userInfo = UserInfoQuery(avatarUrl = user?.avatarUrl, birthday = user?.birthday, cityId = user?.cityId?.toLong(),
            cityName = user?.cityName, gender = user?.gender, nickName = user?.nickName, provinceId = user?.provinceId,
            provinceName = user?.provinceName)
        userInfoTemp = userInfo?.copy()
        date = getDate(user?.birthday ?: "")

        if (user?.avatarUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_profile_picture)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_profile_picture, null))
        } else
            GlideEngine.getInstance().loadCircleImage(
                this@UserInfoActivity,
                user?.avatarUrl, findViewById(R.id.iv_profile_picture)
            )

        findViewById<TextView>(R.id.tv_nickname).text = user?.nickName
        findViewById<TextView>(R.id.tv_gender).text =
            if (user?.gender.equals("1")) "男" else if (user?.gender.equals("2")) "女" else ""
        val birth: String? = user?.birthday
        val c = Calendar.getInstance()
        val curYear = c[Calendar.YEAR]


        if (birth.isNullOrEmpty())
            findViewById<TextView>(R.id.tv_date).text = ""
        else
            findViewById<TextView>(R.id.tv_date).text = "${birth} ${(curYear - birth.subSequence(0, 4).toString().toInt()).toString()}"
        // The address shows only when both names are present, joined by one space.
        if (user?.provinceName.isNullOrEmpty() || user?.cityName.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_address).text = ""

        }else
            findViewById<TextView>(R.id.tv_address).text = "${user?.provinceName} ${user?.cityName}"

    }

    /**
     * 用户信息改变之后刷新
     */
    override fun onStart() {
        // Runs after onCreate and on each return to the screen, including from NicknameActivity.
        // It redraws nickname and avatar from UserManager as changeUserInfo last saved them.
        super.onStart()
        val userSet: User? = UserManager.user
        if (userSet != null)
            findViewById<TextView>(R.id.tv_nickname).text = userSet.nickName ?: ""
        else
            findViewById<TextView>(R.id.tv_nickname).text = ""
        if (userSet?.avatarUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_profile_picture)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_profile_picture, null))
        } else
            GlideEngine.getInstance().loadCircleImage(
                this,
                userSet?.avatarUrl, findViewById(R.id.iv_profile_picture)
            )

    }

}
