/*
 * Collects one sportsman's profile and sends it as a single UserSportsmanBean to
 * SportsVenuesApi.updateInsertUserSportsman. The profile covers name, ID number, phone, blood
 * type, province, city, district, address, clothing size, emergency contact, two ID card photos
 * and a default flag. With a positive sportsmanId extra, onCreate first fetches the stored record
 * and setDefultView fills both the views and the id fields; otherwise the form starts empty with
 * sportsmanId 0. Pickers write a label into a TextView and an id plus an index into fields: submit
 * checks the labels while requestData sends the ids, so the two must stay in step. Photos pass
 * from onActivityResult to avatar, which uploads one image and keeps the returned URL as fontUrl
 * or backUrl; submit stops until both are set.
 */
package com.brivoro.sports.onepat.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.entity.RegionCountyDO
import com.brivoro.sports.onepat.entity.competition.BloodBean
import com.brivoro.sports.onepat.entity.competition.ClothSizeBean
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.FileUtil
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.utils.PicDialogUtils
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

import id.zelory.compressor.Compressor

import java.io.File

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

/*
* 添加运动员
 */
class AddSportsManActivity : BaseActivity(R.layout.activity_add_sports_man) {

    /**
     * Back-side photo URL, set either by avatar after an upload or by setDefultView from the
     * stored record; it stays null until then, and submit requires it to be non-empty.
     */
    private var backUrl: String? = null
    lateinit var bloodList: List<BloodBean>
    /**
     * Index last chosen in bloodList, used as the picker's starting row; setDefultView does not
     * change it, so an edited record still opens the picker at row 0.
     */
    var bloodPosition: Int = 0
    /**
     * 0 means no city is chosen; the district row needs this and provinceId to be non-zero before
     * it asks for counties.
     */
    var cityId: Long = 0L
    var cityPosition: Int = 0
    lateinit var clothSizeList: List<ClothSizeBean>
    var clothSizePosition: Int = 0
    /**
     * District id taken from the county list; the city picker resets it to 0 when a different city
     * is picked, and requestData sends it as countryId.
     */
    var countryId: Long = 0L
    var countryPosition: Int = 0
    /**
     * Front-side photo URL, filled the same way as backUrl and likewise required by submit.
     */
    private var fontUrl: String? = null
    var provinceId: Int = 0
    var provincePosition: Int = 0
    /**
     * Comes from the SPORTSMANID extra and is 0 when the extra is absent; 0 skips loading a stored
     * record and is sent as it stands in the bean.
     */
    private var sportsmanId: Int = 0
    /**
     * parts holds the image being uploaded; it is cleared before each upload, so the reply's last
     * URL is that image's.
     */
    private val parts: MutableList<MultipartBody.Part> = mutableListOf<MultipartBody.Part>()
    /**
     * String form of the chosen BloodBean id or the stored code; submit checks only the tv_xx
     * label, while this value is what requestData sends as bloodType.
     */
    var bloodId: String = ""
    var clothSizeId: String = ""
    /**
     * Holds only "1" or "0", toggled by img_defult and by setDefultView, and sent as isDefault.
     */
    private var isDefult: String = "0"
    /**
     * Provinces filled by initPickerDatas; options1Items4[i] holds the cities of province i, so
     * both lists must keep the same order because the city picker indexes them as
     * [options1][options2].
     */
    var options1Items3 = arrayListOf<ProvinceBean>()
    var options1Items4 = arrayListOf<MutableList<CitysBean>>()


    /**
     * Filled from the edit texts in requestData just before the bean is built; submit declares
     * locals with the same names, which serve only for validation.
     */
    private var address: String = ""
    private var jjlxr: String = ""
    private var jjlxrdh: String = ""
    private var phone: String = ""
    private var idcard: String = ""
    private var name: String = ""

    companion object {
        /**
         * Intent extra key; a caller passes a positive id to edit an existing record, and leaves
         * it out to add a new one.
         */
        const val SPORTSMANID = "sportsmanId"
    }

    /**
     * bloodList and clothSizeList are lateinit and must be assigned here before any picker row can
     * be tapped; requestDefultData returns later, so its values arrive after the listeners are
     * already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("新增运动员")
        // getIntExtra falls back to 0, so a missing extra and a missing intent both give a new,
        // empty form.
        sportsmanId = intent?.getIntExtra(SPORTSMANID, 0) ?: 0
        bloodList = BloodUtils.getBloodList()
        clothSizeList = ClothSizeUtil.getClothSizeList()
        if (sportsmanId > 0) {
            requestDefultData()
        }
        initPickerDatas()
        // Tapping anywhere on the agreement row flips the checkbox, and submit reads the
        // checkbox's state.
        findViewById<LinearLayout>(R.id.ll_ydxy_root).setOnClickListener(){
            findViewById<CheckBox>(R.id.checkBox).isChecked = !findViewById<CheckBox>(R.id.checkBox).isChecked
        }

        // Each agreement link opens BrowserActivity with a fixed page passed under the load_url
        // key; the two links differ only in which agreement page they load.
        findViewById<TextView>(R.id.bm_aqxz).setOnClickListener() {
            val intent = Intent(this, BrowserActivity::class.java)
            val mUrl =  "https://agreement.example/page/userAgree/index.html?agreementId=3"
            intent.putExtra("load_url", mUrl)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.bm_yhxy).setOnClickListener() {
            val intent = Intent(this, BrowserActivity::class.java)
            val mUrl =  "https://agreement.example/page/userAgree/index.html?agreementId=1"
            intent.putExtra("load_url", mUrl)
            startActivity(intent)
        }
        // Front and back each pass their own choose and take request codes, so onActivityResult
        // can tell both the side and the image source.
        findViewById<ImageView>(R.id.img_font).setOnClickListener() {
            PicDialogUtils.showDialog(
                this@AddSportsManActivity,
                PicDialogUtils.CHOOSE_REQUEST_CODE_FONT,
                PicDialogUtils.TAKE_REQUEST_CODE_FONT
            )
        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener() {
            PicDialogUtils.showDialog(
                this@AddSportsManActivity,
                PicDialogUtils.CHOOSE_REQUEST_CODE_BACK,
                PicDialogUtils.TAKE_REQUEST_CODE_BACK
            )
        }
        // Swaps between "0" and "1" and changes the icon to match; setDefultView uses the same
        // value-to-icon pairing.
        findViewById<ImageView>(R.id.img_defult).setOnClickListener() {
            if (isDefult == "0") {
                isDefult = "1"
                findViewById<ImageView>(R.id.img_defult)
                    .setImageResource(R.drawable.ic_apply_bar_select)
            } else {
                isDefult = "0"
                findViewById<ImageView>(R.id.img_defult)
                    .setImageResource(R.drawable.ic_apply_bar_unselect)
            }
        }
        findViewById<LinearLayout>(R.id.ll_blood).setOnClickListener() {
            KeybordUtil.closeKeybord(findViewById<LinearLayout>(R.id.ll_blood).context as Activity)
            // Only the first column is filled, so onSelect ignores options2 and options3; the
            // picker opens at bloodPosition.
            CustomOptionsPicker().showPickerView(
                this@AddSportsManActivity,
                "完成",
                "选择血型",
                null,
                bloodList,
                null,
                null,
                bloodPosition,
                0,
                object : MyOnOptionsSelectListener {
                    // Keeps the name for display, the id for submission and the index for
                    // reopening the picker at the same row.
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        findViewById<TextView>(R.id.tv_xx).text = bloodList[options1].name
                        bloodId = bloodList[options1].id.toString()
                        bloodPosition = options1
                    }
                }
            )
        }
        findViewById<LinearLayout>(R.id.ll_clothsize).setOnClickListener() {
            KeybordUtil.closeKeybord(findViewById<LinearLayout>(R.id.ll_clothsize).context as Activity)
            // Works the same way as the blood picker, but over clothSizeList and the clothSize
            // fields.
            CustomOptionsPicker().showPickerView(
                this@AddSportsManActivity,
                "完成",
                "选择参赛服",
                null,
                clothSizeList,
                null,
                null,
                clothSizePosition,
                0,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        findViewById<TextView>(R.id.tv_csf).text = clothSizeList[options1].name
                        clothSizeId = clothSizeList[options1].id.toString()
                        clothSizePosition = options1
                    }
                }
            )
        }
        findViewById<LinearLayout>(R.id.ll_city).setOnClickListener() {
            KeybordUtil.closeKeybord(findViewById<LinearLayout>(R.id.ll_city).context as Activity)
            // Two linked columns: provinces, then the city list of the chosen province; the picker
            // opens at the last chosen pair, or at 0,0 when the values came from setDefultView.
            CustomOptionsPicker().showPickerViewForCity(
                this@AddSportsManActivity,
                "完成",
                "选择所在省市",
                null,
                options1Items3,
                options1Items4,
                null,
                provincePosition,
                cityPosition,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        // Another city drops the district chosen for the old one.
                        if (cityId != options1Items4[options1][options2].cityId) {
                            countryId = 0L
                            countryPosition = 0
                            findViewById<TextView>(R.id.tv_country_content).text = ""
                        }
                        // Example: options1=2 and options2=5 set provinceId to
                        // options1Items3[2].id and cityId to options1Items4[2][5].cityId, and the
                        // label becomes the province name followed directly by the city name.
                        provinceId = options1Items3[options1].id
                        cityId = options1Items4[options1][options2].cityId
                        findViewById<TextView>(R.id.tv_country).text =
                            options1Items3[options1].getName() +
                                options1Items4[options1][options2].cityName
                        provincePosition = options1
                        cityPosition = options2
                    }
                }
            )
        }
        findViewById<LinearLayout>(R.id.ll_country).setOnClickListener() {
            KeybordUtil.closeKeybord(findViewById<LinearLayout>(R.id.ll_country).context as Activity)
            // Needs a non-empty province and city label and both ids non-zero; after setDefultView
            // these come from the stored record, so an edited record can open the district list
            // straight away.
            if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_country).text.toString().trim()) && cityId != 0L && provinceId != 0) {
                showLoading(this@AddSportsManActivity)
                // Counties are fetched again on every tap for the current cityId, and the loading
                // indicator stays up until one of the two callbacks runs.
                request(
                    SportsVenuesApi.countyInfoByCityId(cityId.toString()),
                    {
                        hideLoading(this@AddSportsManActivity)
                        val mList = mutableListOf<RegionCountyDO>()
                        // A null or empty list shows no picker and changes nothing; loading has
                        // already been hidden.
                        if (it != null && it.size > 0) {
                            mList.addAll(it)
                            CustomOptionsPicker().showPickerViewForCity(
                                this@AddSportsManActivity,
                                "完成",
                                "选择所在区域",
                                null,
                                mList,
                                null,
                                null,
                                countryPosition,
                                0,
                                object : MyOnOptionsSelectListener {
                                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                                        // A null countyId is stored as 0L.
                                        countryId = mList[options1].countyId ?: 0L
                                        findViewById<TextView>(R.id.tv_country_content).text =
                                            mList[options1].countyName
                                        countryPosition = options1
                                    }
                                }
                            )
                        }
                    },
                    {
                        hideLoading(this@AddSportsManActivity)
                        ResponseExceptionHandler.handle(this@AddSportsManActivity, it, false, {}, {}, {}, {})
                    }
                )
            } else {
                ToastUtil.showToast("请先选择所在省市")
            }
        }
        // Only attaches the submit button's listener; nothing is validated here.
        submit()
    }

    private fun submit() {
        // Checks run in a fixed order and stop at the first failure with one toast; requestData
        // runs only when every check passes.
        findViewById<Button>(R.id.btn_submit).setOnClickListener() {
            val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请输入正确的姓名")
                return@setOnClickListener
            }
            val idcard = findViewById<EditText>(R.id.et_idcard).text.toString().trim()
            if(TextUtils.isEmpty(idcard) || !RegexUtil.isRealIDCard(idcard)) {
                ToastUtil.showToast("请输入正确的身份证号码")
                return@setOnClickListener
            }
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            if(TextUtils.isEmpty(phone) || !ValidatorUtil.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // Blood type, region, district and clothing size are checked through their TextView
            // labels, not through the id fields; the labels are set by the pickers or by
            // setDefultView.
            val bloodType = findViewById<TextView>(R.id.tv_xx).text.toString().trim()
            if(TextUtils.isEmpty(bloodType)) {
                ToastUtil.showToast("请选择血型")
                return@setOnClickListener
            }
            // tv_country holds the province and city label and tv_country_content holds the
            // district; the local names stand as they are.
            val countryName = findViewById<TextView>(R.id.tv_country).text.toString().trim()
            if(TextUtils.isEmpty(countryName)){
                ToastUtil.showToast("请选择所在省市")
                return@setOnClickListener
            }
            val provinceName = findViewById<TextView>(R.id.tv_country_content).text.toString().trim()
            if(TextUtils.isEmpty(provinceName)){
                ToastUtil.showToast("请选择所在区域")
                return@setOnClickListener
            }
            val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
            if(TextUtils.isEmpty(address)){
                ToastUtil.showToast("请输入详细地址")
                return@setOnClickListener
            }
            val tv_csf = findViewById<TextView>(R.id.tv_csf).text.toString().trim()
            if(TextUtils.isEmpty(tv_csf)){
                ToastUtil.showToast("请选择参赛服尺寸")
                return@setOnClickListener
            }
            val jjlxr = findViewById<EditText>(R.id.et_jjlxr).text.toString().trim()
            if (TextUtils.isEmpty(jjlxr)){
                ToastUtil.showToast("请输入紧急联系人")
                return@setOnClickListener
            }
            val jjlxrdh = findViewById<EditText>(R.id.et_jjlxrdh).text.toString().trim()
            if(TextUtils.isEmpty(jjlxrdh) || !ValidatorUtil.isPhone(jjlxrdh)){
                ToastUtil.showToast("请输入紧急联系人电话")
                return@setOnClickListener
            }
            // Either URL being missing stops here; the message names the front side whenever
            // fontUrl is empty, so with both missing the front is reported first.
            if(TextUtils.isEmpty(fontUrl)
                    ||TextUtils.isEmpty(backUrl)){
                ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl))"请上传身份证正面" else "请上传身份证背面")
                return@setOnClickListener
            }
            // The agreement checkbox is the last check, after all field checks and both photos.
            if (!findViewById<CheckBox>(R.id.checkBox).isChecked) {
                ToastUtil.showToast("请先阅读并同意《用户协议》、《安全须知》")
                return@setOnClickListener
            }
            requestData()
        }
    }

    private fun requestData() {
        // Reads the edit texts again instead of reusing submit's validated locals; the values
        // match because both read and trim the same views within one click.
        this.address = findViewById<EditText>(R.id.et_address).text.toString().trim()
        this.jjlxr = findViewById<EditText>(R.id.et_jjlxr).text.toString().trim()
        this.jjlxrdh = findViewById<EditText>(R.id.et_jjlxrdh).text.toString().trim()
        this.phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        this.idcard = findViewById<EditText>(R.id.et_idcard).text.toString().trim()
        this.name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        showLoading(this@AddSportsManActivity)
        // The bean mixes typed text with the id fields set by the pickers or the stored record;
        // one call serves both cases, with sportsmanId 0 for a new record and positive for an
        // edit.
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
        mUserSportsmanBean.provinceId = provinceId.toInt()
        mUserSportsmanBean.sportsmanId = sportsmanId
        mUserSportsmanBean.sportsmanIdcard = idcard
        mUserSportsmanBean.sportsmanName = name
        UserManagers.token
        request(
            SportsVenuesApi.updateInsertUserSportsman(mUserSportsmanBean),
            {
                hideLoading(this@AddSportsManActivity)
                // Only the reply "1" closes the screen; any other successful reply leaves the form
                // open with no message.
                if (!TextUtils.isEmpty(it) && it == "1"){
                    finish()
                }
            },
            {
                hideLoading(this@AddSportsManActivity)
                // Errors go to ResponseExceptionHandler with empty callbacks and the form stays as
                // it was.
                ResponseExceptionHandler.handle(this@AddSportsManActivity, it, false, {}, {}, {}, {})
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks and captures are ignored, and the current photo and its URL
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 1227/1228 return the image as a Uri, 1229/1230 leave it at photoTest/photo.jpeg (front/back)
            when (requestCode) {
                PicDialogUtils.CHOOSE_REQUEST_CODE_FONT -> {
                    val uri = data?.data
                    // The gallery Uri is turned into a file path; a null or empty path uploads
                    // nothing. Type 1 marks the front side.
                    val filePath = FileUtil.getFilePathByUri(this, uri)
                    if (!TextUtils.isEmpty(filePath)) {
                        val options = RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                    if (!filePath.isNullOrEmpty()) {
                        avatar(1, filePath)
                    }
                }
                PicDialogUtils.CHOOSE_REQUEST_CODE_BACK -> {
                    val uri = data?.data
                    // Same as the front branch, but with type 2, so the URL lands in backUrl.
                    val filePath = FileUtil.getFilePathByUri(this, uri)
                    if (!TextUtils.isEmpty(filePath)) {
                        val options = RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                    if (!filePath.isNullOrEmpty()) {
                        avatar(2, filePath)
                    }
                }
                PicDialogUtils.TAKE_REQUEST_CODE_FONT -> {
                    val options = RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)

                    // The front and back captures share one fixed file, so each new photo replaces
                    // the last one on disk before it is uploaded.
                    val sdPath: File = Environment.getExternalStorageDirectory()

                    val dir = sdPath.toString() + File.separator + "photoTest" + File.separator
                    val fileDir = File(dir)
                    val photoFile = File(fileDir, "photo.jpeg")
                    val mTempPhotoPath = photoFile.absolutePath
                    // absolutePath of a constructed File is never empty, so this check always
                    // passes and avatar runs.
                    if (!mTempPhotoPath.isNullOrEmpty()) {
                        avatar(1, mTempPhotoPath)
                    }
                }
                PicDialogUtils.TAKE_REQUEST_CODE_BACK -> {
                    val options = RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    val sdPath: File = Environment.getExternalStorageDirectory()
                    val dir = sdPath.toString() + File.separator + "photoTest" + File.separator
                    val fileDir = File(dir)
                    val photoFile = File(fileDir, "photo.jpeg")
                    // Same fixed path as the front capture; type 2 routes the URL to backUrl.
                    val mTempPhotoPath = photoFile.absolutePath
                    if (!mTempPhotoPath.isNullOrEmpty()) {
                        avatar(2, mTempPhotoPath)
                    }
                }
            }
        }
    }

    /**
     * type 1 stores the front URL and any other value stores the back URL; an empty path only
     * shows a toast and uploads nothing.
     */
    fun avatar(type: Int,path: String) {
        if (path.isEmpty()) {
            Toast.makeText(this@AddSportsManActivity, "图片路径为空", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(this@AddSportsManActivity)
        val file = File(path)
        // The compressed copy is uploaded instead of the original, sent as image/jpg under the
        // form field muFiles with the compressed file's name.
        val compressedImageFile = Compressor(this).compressToFile(file)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile)
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData("muFiles", compressedImageFile.name, requestBody)
        parts.clear()
        parts.add(part)
        request(
            CommApi.uploadAvatar(parts),
            {
                hideLoading(this@AddSportsManActivity)
                // A null or empty reply hides the loading indicator but keeps the old URL and
                // shows nothing; otherwise the last element is used, so a one-item reply uses
                // index 0.
                if (!it.isNullOrEmpty()) {
                    if (type == 1) {
                        // The URL is stored before the image loads, so submit accepts it even if
                        // the preview fails to show.
                        fontUrl = (it[it.size - 1])
                        GlideUtils.setImageByUrl(
                            this@AddSportsManActivity,
                            it[it.size - 1],
                            findViewById<ImageView>(R.id.img_font)
                        )
                    } else {
                        backUrl = (it[it.size - 1])
                        GlideUtils.setImageByUrl(
                            this@AddSportsManActivity,
                            it[it.size - 1],
                            findViewById<ImageView>(R.id.img_back)
                        )
                    }
                }
            },
            {
                // On failure the previous URL is kept, a toast is shown, and then the shared
                // handler runs.
                hideLoading(this@AddSportsManActivity)
                Toast.makeText(this@AddSportsManActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                ResponseExceptionHandler.handle(this@AddSportsManActivity, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * 初始化 省 数据 , 对应配置好  市 数据
     */
    private fun initPickerDatas() {
        // Loads every province and every city list from CitysManager and appends them; the only
        // caller is onCreate, so the lists are filled once.
        val manager = CitysManager(this)
        val list_pro = manager.allProvinces
        val list_city = manager.allCities
        options1Items3.addAll(list_pro)
        options1Items4.addAll(list_city)
    }

    /**
     * No loading indicator is shown for this fetch; the result fills the form through
     * setDefultView, and errors go to the shared handler.
     */
    private fun requestDefultData() {
        request(
            SportsVenuesApi.getUserSportsmanInfo(sportsmanId.toString()),
            {
                setDefultView(it)
            },
            {
                ResponseExceptionHandler.handle(this@AddSportsManActivity, it, false, {}, {}, {}, {})
            }
        )
    }

    /**
     * A null bean leaves the form empty; each field overwrites a view only when its stored value
     * is non-empty, so missing values keep the defaults.
     */
    private fun setDefultView(mUserSportsmanBean: UserSportsmanBean?) {
        if (mUserSportsmanBean != null) {
            if (!TextUtils.isEmpty(mUserSportsmanBean.sportsmanName)) {
                findViewById<EditText>(R.id.et_name).setText(mUserSportsmanBean.sportsmanName)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.sportsmanIdcard)) {
                findViewById<EditText>(R.id.et_idcard).setText(mUserSportsmanBean.sportsmanIdcard)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.phoneNum)) {
                findViewById<EditText>(R.id.et_phone).setText(mUserSportsmanBean.phoneNum)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.bloodType)) {
                // The stored code becomes bloodId as it is, while the label shows the name
                // returned by BloodUtils.getBlood for that code.
                this.bloodId = mUserSportsmanBean.bloodType ?: ""
                findViewById<TextView>(R.id.tv_xx).text = mUserSportsmanBean.bloodType?.let { BloodUtils.getBlood(it) }
            }
            // Province and city are restored only when both names exist, together with their ids;
            // a null id becomes 0, which then blocks the district picker.
            if (!TextUtils.isEmpty(mUserSportsmanBean.provinceName)
                    && !TextUtils.isEmpty(mUserSportsmanBean.cityName)) {
                findViewById<TextView>(R.id.tv_country).text = mUserSportsmanBean.provinceName+ mUserSportsmanBean.cityName
                this.provinceId = mUserSportsmanBean.provinceId ?: 0
                this.cityId = mUserSportsmanBean.cityId ?: 0L
            }
            // The district is restored separately from the city, so it can show even when the
            // province and city names are missing.
            if (!TextUtils.isEmpty(mUserSportsmanBean.countryName)) {
                findViewById<TextView>(R.id.tv_country_content).text = mUserSportsmanBean.countryName
                this.countryId = mUserSportsmanBean.countryId ?: 0L
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.address)) {
                findViewById<EditText>(R.id.et_address).setText(mUserSportsmanBean.address)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.clothSize)){
                // The size code becomes clothSizeId, and the label shows ClothSizeUtil.getCloth's
                // name for it.
                clothSizeId = mUserSportsmanBean.clothSize ?:""
                findViewById<TextView>(R.id.tv_csf).text = mUserSportsmanBean.clothSize?.let { ClothSizeUtil.getCloth(it) }
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.contactsName)){
                findViewById<EditText>(R.id.et_jjlxr).setText(mUserSportsmanBean.contactsName)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.contactsPhone)){
                findViewById<EditText>(R.id.et_jjlxrdh).setText(mUserSportsmanBean.contactsPhone)
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.idcardFront)){
                // Restoring the stored URLs lets submit pass the photo check without uploading
                // again.
                this.fontUrl = mUserSportsmanBean.idcardFront
                mUserSportsmanBean.idcardFront?.let {
                    GlideUtils.setImageByUrl(
                            this@AddSportsManActivity,
                            it, findViewById<ImageView>(R.id.img_font)
                    )
                }
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.idcardBack)){
                this.backUrl = mUserSportsmanBean.idcardBack
                mUserSportsmanBean.idcardBack?.let {
                    GlideUtils.setImageByUrl(
                            this@AddSportsManActivity,
                            it,
                            findViewById<ImageView>(R.id.img_back)
                    )
                }
            }
            if (!TextUtils.isEmpty(mUserSportsmanBean.isDefault)){
                // Only "1" selects the default flag; any other non-empty value clears it, and an
                // empty value leaves the initial "0".
                if (mUserSportsmanBean.isDefault == "1"){
                    this.isDefult = "1"
                    findViewById<ImageView>(R.id.img_defult)
                            .setImageResource(R.drawable.ic_apply_bar_select)
                }else{
                    this.isDefult = "0"
                    findViewById<ImageView>(R.id.img_defult)
                            .setImageResource(R.drawable.ic_apply_bar_unselect)
                }
            }
        }
    }
}
