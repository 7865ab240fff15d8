/*
 * An Android screen for adding or editing a competition athlete. It reads the athlete id, a
 * per-field display rule object and a default flag from the launching Intent, and prefills the
 * form from the server when the id is positive. ID-card photos come back through onActivityResult,
 * and avatar compresses and uploads them, keeping the returned URLs in fontUrl and backUrl. The
 * submit button runs setOnClickState over each field in a fixed order, and requestData posts the
 * collected values, returning a result and finishing only when the server replies "1".
 */
package com.brivoro.sports.onepat.ui.activity

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.entity.competition.BloodBean
import com.brivoro.sports.onepat.entity.competition.ClothSizeBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.FileUtil
import com.brivoro.sports.onepat.utils.PicDialogUtils
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import id.zelory.compressor.Compressor

import java.io.File

import kotlinx.android.synthetic.main.activity_add_sports_man_competition.*

import lib.comm.base.BaseActivity
import lib.comm.network.request
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil
import lib.comm.utils.UserManagers
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Picker click listeners receive this activity instance, which is why the position and id fields
 * below are public vars. requestData reads the id fields exactly as they stand at submit time.
 */
class AddSportsManByComprtitionActivity : BaseActivity(R.layout.activity_add_sports_man_competition) {

    //当前的运动员id，如果id是0则表示没有id值
    private var sportsmanId = 0
    /**
     * Each field rule is "1" (shown and required), "2" (shown, optional) or "3" (hidden). When
     * this is null, no visibility is changed, and every setOnClickState call returns true, because
     * a null type matches no branch.
     */
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null

    /**
     * Set either by setDefultView from the server record or by a successful upload in avatar.
     * Submit checks it only when the idcard rule is "1".
     */
    private var fontUrl: String? = null
    private var backUrl: String? = null
    /**
     * Every compressed photo is appended here and the list is never cleared, so each upload sends
     * all parts added so far. avatar takes the last URL of the reply.
     */
    private val parts: MutableList<MultipartBody.Part> = ArrayList()
    var bloodPosition = 0
    var provincePosition = 0
    var cityPosition = 0
    var countryPosition = 0
    /**
     * The ids keep their defaults, 0 or "", when nothing was picked or prefilled, and requestData
     * sends them as they are.
     */
    var provinceId = 0 // 省级
    var cityId: Long = 0 // 市级
    var countryId: Long = 0 // 所在区域
    var bloodId = "" // 血型


    /**
     * Assigned in onCreate before any listener is attached. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clothSizeList: List<ClothSizeBean>//衣服尺码集合
    lateinit var bloodList: List<BloodBean>//血型

    var clothSizePosition = 0//衣服尺码
    var clothSizeId = ""//衣服尺码
    /**
     * Sent as isDefault. onCreate sets "1" only when the IS_DEFULT extra is true.
     */
    private var isDefult = "0" //是否默认
    /**
     * These text fields are trimmed snapshots of the inputs, taken in requestData right before the
     * request is built.
     */
    private var address = ""//详细地址
    private var jjlxr = ""//紧急联系人
    private var jjlxrdh = ""//紧急联系人电话
    private var phone = ""//手机号码
    private var idcard = ""//身份证号码
    private var name = ""//姓名

    /**
     * Order matters. Extras are read first so the prefill request and the visibility rules use
     * them. The lists and picker data are loaded before the listeners that use them are attached.
     * The prefill is asynchronous, so its values can arrive after the user has begun typing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("新增运动员")

        if (intent != null) {
            // A missing extra gives 0, which marks a new athlete. No prefill request is made in
            // that case.
            sportsmanId = intent?.getIntExtra(SPORTSMANID, 0) ?: 0
            // A missing extra gives null, which turns off both the visibility rules and
            // validation.
            mCompetitionUserSportsmanVO = intent.getSerializableExtra(DATA_DEFULT) as CompetitionUserSportsmanVO?
            val defult = intent.getBooleanExtra(IS_DEFULT, false)
            if (defult) {
                isDefult = "1"
            } else {
                isDefult = "0"
            }

        }
        bloodList = BloodUtils.getBloodList()
        clothSizeList = ClothSizeUtil.getClothSizeList()

        if (sportsmanId > 0) {
            requestDefultData()
        }

        // belongRegion controls two rows, the province/city row and the district row, so they
        // always share one rule.
        if (mCompetitionUserSportsmanVO != null) {
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.sportsmanName, ll_sportsmanName, tv_sportsmanName_must)// 运动员姓名
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.sportsmanIdcard, ll_sportsmanIdcard, tv_sportsmanIdcard_must)// 运动员身份证号
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.phoneNum, ll_phone_number, tv_phone_number_must)// 手机号
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.bloodType, ll_blood, tv_blood_must)// 血型
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.belongRegion, ll_city, tv_city_must)// 省市
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.belongRegion, ll_country, tv_country_must)// 区县
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.address, ll_address, tv_address_must)// 详细地址
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.clothSize, ll_clothsize, tv_clothsize_must)// 服装尺寸
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.contactsName, ll_contactsName, tv_contactsName_must)// 紧急联系人
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.contactsPhone, ll_contactsPhone, tv_contactsPhone_must)// 紧急联系人电话

            // 身份证照片
            setViewShowOrInVisiable(mCompetitionUserSportsmanVO?.idcard, ll_idcard, tv_idcard_must)

        }

        initPickerDatas()


        /**
         * 血型
         */
        ll_blood.setOnClickListener(BloodClickListener(this))
        /**
         * 省 市
         */
        ll_city.setOnClickListener(ProvinceCityClickListener(this))
        /**所在区域*/
        ll_country.setOnClickListener(CountryClickListener(this))
        /**
         * 衣服的尺码
         */
        ll_clothsize.setOnClickListener(ClothSizeClickListener(this))

        /**
         * 上传身份证正面
         */
        img_font.setOnClickListener {
            // Request codes for the front of the ID card: 1227 for the album and 1229 for the
            // camera. onActivityResult maps both to avatar(1, ...).
            PicDialogUtils.showDialog(this, PicDialogUtils.CHOOSE_REQUEST_CODE_FONT, PicDialogUtils.TAKE_REQUEST_CODE_FONT)
        }
        /**
         * 上传身份证反面
         */
        img_back.setOnClickListener {
            // Back of the ID card: 1228 for the album and 1230 for the camera. Both map to
            // avatar(2, ...).
            PicDialogUtils.showDialog(this, PicDialogUtils.CHOOSE_REQUEST_CODE_BACK, PicDialogUtils.TAKE_REQUEST_CODE_BACK)
        }
        //提交个人信息
        submit()
    }

    /**
     * Only "1", "2" and "3" change anything. Any other value, including null, leaves the layout's
     * own visibility in place. GONE removes the row from layout, while INVISIBLE on the marker
     * only hides the marker and keeps its space.
     */
    private fun setViewShowOrInVisiable(type: String?, view: View, mustView: View) {
        when (type) {
            "1" -> {//展示
                view.visibility = View.VISIBLE
                mustView.visibility = View.VISIBLE
            }
            "2" -> {//可选填
                view.visibility = View.VISIBLE
                mustView.visibility = View.INVISIBLE
            }
            "3" -> {//隐藏
                view.visibility = View.GONE
                mustView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns false after showing one toast when a rule "1" field fails the check chosen by
     * shotToastType. Rules "2" and "3", null and any unknown value return true. Example: rule "1",
     * type 3, input "123" fails ValidatorUtil.isPhone, so the phone toast is shown and false is
     * returned.
     */
    private fun setOnClickState(type: String?,inputView: TextView,shotToastType:Int): Boolean {
        when (type) {
            "1" -> {//必填
                when(shotToastType){
                    1->{//姓名
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入正确的姓名")
                            return false
                        }
                    }
                    2->{//身份证号码
                        // Empty input is caught first, then RegexUtil checks the trimmed text as
                        // an ID-card number.
                        if (TextUtils.isEmpty(inputView.text.toString().trim()) || !RegexUtil.isRealIDCard(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入正确的身份证号码")
                            return false
                        }
                    }
                    3->{//手机号
                        if (TextUtils.isEmpty(inputView.text.toString().trim()) || !ValidatorUtil.isPhone(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入正确的手机号")
                            return false
                        }
                    }
                    4->{//血型
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请选择血型")
                            return false
                        }
                    }
                    5->{//所在省市
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请选择所在省市")
                            return false
                        }
                    }
                    6->{//详细地址
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入详细地址")
                            return false
                        }
                    }
                    7->{//衣服尺码
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请选择参赛服尺寸")
                            return false
                        }
                    }
                    8->{//紧急联系人
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入紧急联系人")
                            return false
                        }
                    }
                    9->{//紧急联系人电话
                        if (TextUtils.isEmpty(inputView.text.toString().trim()) || !ValidatorUtil.isPhone(inputView.text.toString().trim())){
                            ToastUtil.showToast("请输入紧急联系人电话")
                            return false
                        }
                    }
                    10->{//上传身份证照片
                        // inputView is ignored here. Both URLs must be non-empty. With the front
                        // set and the back empty, the back-side message is shown.
                        if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)){
                            ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl)) "请上传身份证正面" else "请上传身份证背面")
                            return false
                        }
                    }
                    11->{//区
                        if (TextUtils.isEmpty(inputView.text.toString().trim())){
                            ToastUtil.showToast("请选择所在区域")
                            return false
                        }
                    }
                }

            }
            "2" -> {//选填
            }
            "3" -> {//隐藏
            }
        }
        return true
    }


    /**
     * 提交用户信息
     */
    private fun submit() {
        // The checks run in a fixed order and the first failure returns, so the user sees only one
        // toast per tap. Example: an empty name and a bad phone report only the name.
        btn_sumbie.setOnClickListener {
            if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanName,et_name,1)){//姓名
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanIdcard,et_idcard,2)){//身份证
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.phoneNum,et_phone,3)){//手机号
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.bloodType,tv_blood,4)){//血型
                return@setOnClickListener
            }
            // tv_country holds the combined province and city text, and tv_country_content holds
            // the district, checked next as type 11.
            if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion,tv_country,5)){//所在省市
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion,tv_country_content,11)){//所在区域
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.address,et_address,6)){//详细地址
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.clothSize,tv_csf,7)){//衣服尺码
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsName,et_jjlxr,8)){//紧急联系人
                return@setOnClickListener
            }
            if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsPhone,et_jjlxrdh,9)){//紧急联系人电话
                return@setOnClickListener
            }
            // The view passed here is only there to fill the parameter, because type 10 checks
            // fontUrl and backUrl instead.
            if (!setOnClickState(mCompetitionUserSportsmanVO?.idcard,tv_idcard_must,10)){//身份证照片
                return@setOnClickListener
            }

            requestData()
        }

    }


    /**
     * 提交用户信息
     */
    private fun requestData() {
        // Texts are trimmed again here, so what is sent matches what validation checked.
        address = et_address.text.toString().trim()
        jjlxr = et_jjlxr.text.toString().trim()
        jjlxrdh = et_jjlxrdh.text.toString().trim()
        phone = et_phone.text.toString().trim()
        idcard = et_idcard.text.toString().trim()
        name = et_name.text.toString().trim()

        // Both the success callback and the failure callback hide the loading indicator, so every
        // path clears it.
        showLoading()
        val mUserSportsmanBean = UserSportsmanBean()
        mUserSportsmanBean.address = address
        mUserSportsmanBean.bloodType = bloodId
        mUserSportsmanBean.cityId = cityId
        mUserSportsmanBean.clothSize = clothSizeId
        mUserSportsmanBean.contactsName = jjlxr
        mUserSportsmanBean.contactsPhone = jjlxrdh
        mUserSportsmanBean.countryId = countryId
        mUserSportsmanBean.idcardBack = backUrl
        mUserSportsmanBean.idcardFront = fontUrl
        mUserSportsmanBean.isDefault = isDefult
        mUserSportsmanBean.phoneNum = phone
        mUserSportsmanBean.provinceId = provinceId
        // 0 for a new athlete, or the id received through the Intent when editing.
        mUserSportsmanBean.sportsmanId = sportsmanId
        mUserSportsmanBean.sportsmanIdcard = idcard
        mUserSportsmanBean.sportsmanName = name
        UserManagers.token
        request(SportsVenuesApi.updateInsertUserSportsman(mUserSportsmanBean), {
            hideLoading()
            // Only the exact string "1" counts as success. Any other non-null reply is shown as a
            // toast and the screen stays open. A null reply only hides the loading indicator.
            if (!TextUtils.isEmpty(it) && it == "1") {
                val intent = Intent()
                // The caller gets back the same id it passed in, not any id the server may have
                // assigned.
                intent.putExtra(SPORTSMANID, sportsmanId)
                // Result code CommonApplySelectActivity.RESULT_CODE carries back the same
                // sportsmanId, which is 0 for a new athlete.
                setResult(CommonApplySelectActivity.RESULT_CODE, intent)
                finish()
            } else if (it != null) {
                Toast.makeText(this@AddSportsManByComprtitionActivity, it, Toast.LENGTH_SHORT).show()
            }
        }, {
            hideLoading()
            ResponseExceptionHandler.handle(this, it, true, {}, {}, {}, {})
        })
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, are ignored. Album picks resolve
     * the returned Uri to a file path. Camera shots are read from a fixed file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var mTempPhotoPath: String? = ""
        if (resultCode == RESULT_OK) {
            when (requestCode) {
            //从相册选择
                PicDialogUtils.CHOOSE_REQUEST_CODE_FONT, PicDialogUtils.CHOOSE_REQUEST_CODE_BACK -> {
                    // A null Intent gives a null Uri, and the path check below then skips the
                    // upload.
                    val uri = data?.data
                    mTempPhotoPath = FileUtil.getFilePathByUri(this, uri)
                    if (!TextUtils.isEmpty(mTempPhotoPath)) {
                        val options = RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                    if (!mTempPhotoPath.isNullOrEmpty()) {
                        // The album request code decides the side: the front code goes to
                        // avatar(1, ...), and every other album code goes to avatar(2, ...).
                        if (requestCode == PicDialogUtils.CHOOSE_REQUEST_CODE_FONT) {
                            avatar(1, mTempPhotoPath)
                        } else {
                            avatar(2, mTempPhotoPath)
                        }
                    }
                }
            //拍照
                PicDialogUtils.TAKE_REQUEST_CODE_FONT -> {
                    val options = RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    // The camera branches rebuild photoTest/photo.jpeg under external storage, and
                    // this code expects the camera to have written the shot to that file. Front
                    // and back use the same file, so each shot replaces the previous one.
                    val file = Environment.getExternalStorageDirectory()
                    val dirPath = file.path.toString() + File.separator + "photoTest" + File.separator
                    // absolutePath is never empty, so this branch always calls avatar, even when
                    // no file exists.
                    mTempPhotoPath = File(File(dirPath), "photo.jpeg").absolutePath
                    if (!mTempPhotoPath.isNullOrEmpty()) {
                        avatar(1, mTempPhotoPath)
                    }
                }
            //拍照
                PicDialogUtils.TAKE_REQUEST_CODE_BACK -> {
                    val options = RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    // Same path as the front branch, built in one expression.
                    val dirPath = Environment.getExternalStorageDirectory().path.toString() + File.separator + "photoTest" + File.separator
                    mTempPhotoPath = File(File(dirPath), "photo.jpeg").absolutePath
                    if (!mTempPhotoPath.isNullOrEmpty()) {
                        avatar(2, mTempPhotoPath)
                    }
                }
            }
        }
    }

    /**
     * type == 1 是正面头像
     * type ==2 是反面头像 else
     */
    fun avatar(type: Int, path: String) {
        // Guards direct callers. The onActivityResult branches already skip empty paths.
        if (path.isEmpty()) {
            Toast.makeText(this, "图片路径为空", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading()
        val file = File(path)
        val compressedImageFile = Compressor(this).compressToFile(file)
        val requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile)
        val body = MultipartBody.Part.createFormData("muFiles", compressedImageFile.name, requestFile)
        // The new part goes at the end, so the upload sends it after any earlier photos.
        parts.add(body)

        request(CommApi.uploadAvatar(parts), {
            hideLoading()
            // A null or empty reply leaves the URL and image unchanged, with no message.
            if (!it.isNullOrEmpty()) {
                if (type == 1) {
                    // The last element is taken as the URL for the photo just added. It is stored
                    // for submit and loaded into the matching ImageView.
                    fontUrl = it[it.size - 1]
                    GlideUtils.setImageByUrl(this, it[it.size - 1], img_font)
                } else {
                    backUrl = it[it.size - 1]
                    GlideUtils.setImageByUrl(this, it[it.size - 1], img_back)
                }
            }
        }, {
            hideLoading()
            // Shows a generic failure toast, and the handler is called with false, unlike
            // requestData, which passes true.
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show()
            ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
        })
    }

    /**
     * 数据初始化
     */
    var options1Items3: ArrayList<ProvinceBean> = ArrayList()
    /**
     * Holds one inner city list per entry from CitysManager.allCities.
     */
    var options1Items4: ArrayList<MutableList<CitysBean>> = ArrayList()

    /**
     * Appends rather than replaces, so a second call would duplicate every province and city.
     */
    private fun initPickerDatas() {
        val citysManager = CitysManager(this)
        val listPro: MutableList<ProvinceBean> = citysManager.allProvinces
        val listCity: MutableList<MutableList<CitysBean>> = citysManager.allCities
        options1Items3.addAll(listPro)
        options1Items4.addAll(listCity)
    }



    /**
     * 获取默认的数据信息
     */
    private fun requestDefultData() {
        // The id is sent as a string. No loading indicator is shown, and on failure the form stays
        // empty.
        request(SportsVenuesApi.getUserSportsmanInfo(sportsmanId.toString()), {
            setDefultView(it)

        }, {
            ResponseExceptionHandler.handle(this, it, false, {}, {}, {}, {})
        })

    }

    /**
     * 设置默认信息的view
     */
    private fun setDefultView(mUserSportsmanBean: UserSportsmanBean?) {
        if (mUserSportsmanBean != null) {
            //姓名
            if (!TextUtils.isEmpty(mUserSportsmanBean.sportsmanName)) {
                et_name.setText(mUserSportsmanBean.sportsmanName)
            }
            //运动员身份证
            if (!TextUtils.isEmpty(mUserSportsmanBean.sportsmanIdcard)) {
                et_idcard.setText(mUserSportsmanBean.sportsmanIdcard)
            }
            //电话号码
            if (!TextUtils.isEmpty(mUserSportsmanBean.phoneNum)) {
                et_phone.setText(mUserSportsmanBean.phoneNum)
            }
            //血型
            val tvBloodEmpty = TextUtils.isEmpty(mUserSportsmanBean.bloodType)
            if (!tvBloodEmpty) {
                // The stored id is the raw blood-type code that requestData sends back, while the
                // label comes from BloodUtils.getBlood.
                bloodId = mUserSportsmanBean.bloodType ?:""
                tv_blood.text = mUserSportsmanBean.bloodType?.let { BloodUtils.getBlood(it) }
            }
            //所在地省市
            val provinceName = TextUtils.isEmpty(mUserSportsmanBean.provinceName)
            val cityName = TextUtils.isEmpty(mUserSportsmanBean.cityName)
            // Province and city must both be present. If only one is, neither the text nor the ids
            // are set and both ids stay 0.
            if (!provinceName && !cityName) {
                // The names are joined with no separator.
                tv_country.text = "${mUserSportsmanBean.provinceName}${mUserSportsmanBean.cityName}"
                provinceId =mUserSportsmanBean.provinceId?:0
                cityId = mUserSportsmanBean.cityId?:0
            }
            //所在地区
            if (!TextUtils.isEmpty(mUserSportsmanBean.countryName)) {
                tv_country_content.text = mUserSportsmanBean.countryName
                countryId = mUserSportsmanBean.countryId ?: 0
            }
            //详细地址
            if (!TextUtils.isEmpty(mUserSportsmanBean.address)) {
                et_address.setText(mUserSportsmanBean.address)
            }
            //衣服尺寸
            if (!TextUtils.isEmpty(mUserSportsmanBean.clothSize)) {
                // Keeps the code for the request and shows the label from ClothSizeUtil.getCloth.
                clothSizeId = mUserSportsmanBean.clothSize ?:""
                tv_csf.text = mUserSportsmanBean.clothSize?.let { ClothSizeUtil.getCloth(it) }
            }
            //紧急联系人
            if (!TextUtils.isEmpty(mUserSportsmanBean.contactsName)) {
                et_jjlxr.setText(mUserSportsmanBean.contactsName)
            }
            //紧急联系人电话
            if (!TextUtils.isEmpty(mUserSportsmanBean.contactsPhone)) {
                et_jjlxrdh.setText(mUserSportsmanBean.contactsPhone)
            }
            //身份证 正面
            if (!TextUtils.isEmpty(mUserSportsmanBean.idcardFront)) {
                // Stored so the photo check in setOnClickState passes without a new upload.
                fontUrl = mUserSportsmanBean.idcardFront
                if (mUserSportsmanBean.idcardFront != null) GlideUtils.setImageByUrl(this, mUserSportsmanBean.idcardFront ?: "", img_font)
            }
            //身份证 反面
            if (!TextUtils.isEmpty(mUserSportsmanBean.idcardBack)) {
                backUrl = mUserSportsmanBean.idcardBack
                if (mUserSportsmanBean.idcardBack != null) GlideUtils.setImageByUrl(this, mUserSportsmanBean.idcardBack ?: "", img_back)
            }
        }
    }

    /**
     * These Intent extra keys are read in onCreate, and SPORTSMANID is also the key of the result
     * extra, so callers must use the same constants.
     */
    companion object {
        //请求的id值的传参
        const val SPORTSMANID = "sportsmanId"
        const val IS_DEFULT = "is_defult"
        const val DATA_DEFULT = "data_defult"
    }

}
