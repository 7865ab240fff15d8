/*
 * Drives a sign-up screen where the user first picks a group and then a project, and the form
 * below is built by CompetitionTypeAdapter. The groups for the activity load on start into
 * applyZb. Choosing a group stores its index in appZbPostion and loads that group's projects into
 * applyProject, so a project can only be picked after a group. Choosing a project fills the
 * adapter with an ApplyInfoBean, the editable-field settings from the server and one integer code
 * that depends on the project kind. Picked photos are uploaded and passed to the adapter at
 * clickPicPosition, and team-member results and delete events update the adapter's team data.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.dao.CitysManager
import com.brivoro.sports.onepat.data.PicEvent
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityGroupVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.adapter.CompetitionTypeAdapter
import com.brivoro.sports.onepat.utils.FileUtil
import com.brivoro.sports.onepat.utils.PicDialogUtils
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.utils.exts.formatMoney
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.android.synthetic.main.activity_comprtition_type.*
import lib.comm.base.BaseActivity
import lib.comm.event.ComprtitionApplyEvent
import lib.comm.network.request
import lib.comm.utils.extends_.hideLoading
import lib.comm.utils.extends_.showLoading
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe

/**
 * 报名：选择组别和项目，并按项目类型展示报名表单
 */
class CompetitionTypeActivity : BaseActivity(R.layout.activity_comprtition_type) {
    /**
     * Activity id from the launching intent, or 0 when the ACTIVITY_ID extra is absent. It is sent
     * with every group and field request and copied into each ApplyInfoBean.
     */
    private var activityId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("报名")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Both the missing-intent case and the missing-extra case end up as 0.
        activityId = intent?.getIntExtra(ACTIVITY_ID, 0) ?: 0
        initRecyclerView()
        initPickerDatas()
        showLoading(this)
        // The recycler view and the picker data are set up before this request, so parseData can
        // use the adapter and the region lists as soon as the groups arrive.
        val json = SportsVenuesApi.getGroupByActivityId(activityId)
        request(json, { datas ->
            hideLoading(this)
            this.parseData(datas)
        }, { error ->
            hideLoading(this)
            ResponseExceptionHandler.handle(this, error, false, {}, {}, {}, {})
        })
    }

    /**
     * Holds one integer code per form layout: 4 for groupType "1", 0 for itemConfigId 1 or 2, 5
     * for 3 to 6, and 3 for 7. The same list object is handed to the adapter when it is built and
     * is changed here before each notifyDataSetChanged call.
     */
    private var mCustomTypeList: MutableList<Int> = mutableListOf()
    /**
     * Built lazily on first access, so it always receives the mCustomTypeList instance that exists
     * at that point.
     */
    private val mTypeAdapter by lazy { CompetitionTypeAdapter(mCustomTypeList) }
    private val applyProject = mutableListOf<ActivityGroupItemVOSX>()
    private val applyZb = mutableListOf<CompetitionActivityGroupVO>()

    /**
     * Index into applyZb of the chosen group. -1 means no group is chosen yet, and
     * requestApplyProject returns early in that case.
     */
    private var appZbPostion = -1
    /**
     * Provinces from CitysManager. The adapter gets them together with options1Items4 only when
     * both lists are non-empty.
     */
    private var options1Items3 = ArrayList<ProvinceBean>()
    /**
     * City lists from CitysManager.allCities, stored in the order that call returns them.
     */
    private var options1Items4 = ArrayList<List<CitysBean>>()


    //初始化三级联动的列表
    private fun initPickerDatas() {
        // Reads all provinces and cities once per screen. The lists are only appended to and never
        // cleared, so calling this twice would duplicate the entries.
        val manager = CitysManager(this)
        val list_pro = manager.allProvinces
        val list_city: ArrayList<List<CitysBean>> = manager.allCities

        //添加省份数据
        options1Items3.addAll(list_pro)

        //添加城市数据
        options1Items4.addAll(list_city)
    }

    /**
     * Stores the groups and wires the group picker. For a null or empty list the group row gets no
     * click listener, so nothing can be chosen.
     */
    private fun parseData(activityData: List<CompetitionActivityGroupVO>?) {
        if (activityData != null && activityData.size > 0) {
            applyZb.clear()
            applyZb.addAll(activityData)
            ll_bmzb.setOnClickListener {
                val pvNoLinkOptions = CustomOptionsPicker()
                // Passes appZbPostion as the initial selection, so the picker reopens on the group
                // chosen last, or -1 the first time.
                pvNoLinkOptions.showPickerView(this@CompetitionTypeActivity, "完成", "报名组别", null,
                    applyZb, null, null, appZbPostion, 0,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            tv_bmzb.text = applyZb[options1].groupName
                            // Picking the same group again only shows the form again and keeps the
                            // project already loaded. The assignment here leaves the value
                            // unchanged.
                            if (appZbPostion == options1) {
                                appZbPostion = options1
                                applyRecyclerView.visibility = View.VISIBLE
                            } else {
                                // A different group clears the project text and hides the form and
                                // the price, because the old project belongs to another group. It
                                // then loads this group's projects.
                                appZbPostion = options1
                                applyRecyclerView.visibility = View.GONE
                                tv_select_project.text = ""
                                tv_select_project.hint = "请选择项目"
                                tv_csje.visibility = View.GONE
                                requestApplyProject()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Loads the projects of the group at appZbPostion. It does nothing while no group is chosen.
     */
    fun requestApplyProject() {
        if (appZbPostion == -1) {
            return
        }
        showLoading(this)
        request(SportsVenuesApi.getGroupItemByGroupId(applyZb[appZbPostion].groupId), { data ->
            hideLoading(this)
            parseProjectData(data)
        }, { error ->
            hideLoading(this)
            ResponseExceptionHandler.handle(this, error, false, {}, {}, {}, {})
        })
    }

    /**
     * First fetches the editable-field settings for the activity (showItem), and only inside that
     * callback builds the project list. So when the settings request fails, the projects are never
     * shown and only the error handler runs.
     */
    private fun parseProjectData(groupData: List<ActivityGroupItemVOSX>?) {
        request(SportsVenuesApi.getEditUserSportsmanField(activityId.toString()), {showItem->
        if (groupData != null && groupData.size > 0) {
            applyProject.clear()
            for (i in groupData.indices) {
                val mApplyBean = groupData[i]
                // A fullStatus of "1" marks a project with no places left. The label suffix is
                // added to the item object itself, so the picker and tv_select_project show the
                // marked name.
                if (!TextUtils.isEmpty(mApplyBean.fullStatus) && mApplyBean.fullStatus == "1") {
                    mApplyBean.groupItemName = mApplyBean.groupItemName + "（报名名额已满）"
                }
                applyProject.add(mApplyBean)
            }
            // Each successful load replaces this listener, so the picker always reads the latest
            // applyProject.
            ll_apply_type.setOnClickListener {
                // Cleared on every open, so each new selection leaves at most one code in the
                // list.
                mCustomTypeList.clear()
                val pvNoLinkOptions = CustomOptionsPicker()
                pvNoLinkOptions.showApplyPickerView(this, "完成", "报名项目", null,
                    applyProject, null, null, object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            applyRecyclerView.visibility = View.VISIBLE
                            tv_csje.visibility = View.VISIBLE
                            tv_select_project.text = applyProject[options1].groupItemName
                            // A blank groupType selects nothing, and the form stays hidden behind
                            // an empty code list. Note that the visibility changes above have
                            // already run at that point.
                            if (!TextUtils.isEmpty(applyProject[options1].groupType)) {
                                if (applyProject[options1].groupType=="1") {
                                    // GroupType "1" uses code 4. The form is then prefilled from
                                    // the user's default sportsman if one exists.
                                    mCustomTypeList.add(4)
                                    if (options1Items3.size > 0 && options1Items4.size > 0) {
                                        mTypeAdapter.setCityData(options1Items3, options1Items4)
                                    }
                                    //获取当前默认参赛运动员
                                    showLoading(this@CompetitionTypeActivity)
                                    // The price below is set right away and does not wait for this
                                    // request.
                                    request(SportsVenuesApi.getDefaultUserSportsman(), { info ->
                                        hideLoading(this@CompetitionTypeActivity)
                                        // A default sportsman counts as present only when its
                                        // sportsmanId is non-null and greater than 0. Otherwise
                                        // the branch below builds a bean with just the activity,
                                        // group and project ids.
                                        if (info != null && info.sportsmanId != null && info.sportsmanId!! > 0) {
                                            val mApplyInfoBean = ApplyInfoBean()
                                            mApplyInfoBean.activityId = activityId
                                            mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                            mApplyInfoBean.groupItemId =
                                                    applyProject[options1].groupItemId
                                            val mSportsmanInfo = mutableListOf<SportsmanInfo>()
                                            // Copies each profile field of the default sportsman
                                            // into one SportsmanInfo, which becomes the only entry
                                            // of sportsmanInfos.
                                            val mSportsmanInfoBean = SportsmanInfo()
                                            mSportsmanInfoBean.address = info.address
                                            mSportsmanInfoBean.bloodType = info.bloodType
                                            mSportsmanInfoBean.cityId = info.cityId
                                            mSportsmanInfoBean.clothSize = info.clothSize
                                            mSportsmanInfoBean.contactsName = info.contactsName
                                            mSportsmanInfoBean.contactsPhone = info.contactsPhone
                                            mSportsmanInfoBean.countryId = info.countryId
                                            mSportsmanInfoBean.idcardBack = info.idcardBack
                                            mSportsmanInfoBean.idcardFront = info.idcardFront
                                            mSportsmanInfoBean.phoneNum = info.phoneNum
                                            mSportsmanInfoBean.provinceId = info.provinceId
                                            mSportsmanInfoBean.sportsmanIdcard =
                                                    info.sportsmanIdcard
                                            mSportsmanInfoBean.sportsmanName = info.sportsmanName
                                            mSportsmanInfoBean.provinceName = info.provinceName
                                            mSportsmanInfoBean.cityName = info.cityName
                                            mSportsmanInfoBean.countryName = info.countryName
                                            mSportsmanInfo.add(mSportsmanInfoBean)
                                            mApplyInfoBean.sportsmanInfos = mSportsmanInfo
                                            mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                            showItem?.run {
                                                mTypeAdapter.setShowInfoBean(this)
                                            }
                                            mTypeAdapter.notifyDataSetChanged()
                                        } else {
                                            hideLoading(this@CompetitionTypeActivity)
                                            val mApplyInfoBean = ApplyInfoBean()
                                            mApplyInfoBean.activityId = activityId
                                            mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                            mApplyInfoBean.groupItemId =
                                                    applyProject[options1].groupItemId
                                            mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                            showItem?.run {
                                                mTypeAdapter.setShowInfoBean(this)
                                            }
                                            mTypeAdapter.notifyDataSetChanged()
                                        }
                                    }, { error ->
                                        hideLoading(this@CompetitionTypeActivity)
                                        // On failure the form still gets a bare ApplyInfoBean and
                                        // the field settings, so it can be filled in by hand
                                        // before the error is reported.
                                        val mApplyInfoBean = ApplyInfoBean()
                                        mApplyInfoBean.activityId = activityId
                                        mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                        mApplyInfoBean.groupItemId = applyProject[options1].groupItemId
                                        mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                        showItem?.run {
                                            mTypeAdapter.setShowInfoBean(this)
                                        }
                                        mTypeAdapter.notifyDataSetChanged()
                                        ResponseExceptionHandler.handle(this@CompetitionTypeActivity, error, false, {}, {}, {}, {})
                                    })
                                    // The price is held in hundredths of the display unit. For
                                    // example, a price of 2500 becomes 25.0 before formatMoney,
                                    // and a null price shows as 0.0.
                                    val price =
                                            if (applyProject[options1].price == null) 0.0 else applyProject[options1].price!!.toDouble()
                                    tv_csje.text = formatMoney(price.div(100))
                                } else {
                                    val price =
                                            if (applyProject[options1].price == null) 0.0 else applyProject[options1].price!!.toDouble()
                                    tv_csje.text = formatMoney(price.div(100))
                                    // Any itemConfigId other than 1 to 7 adds no code, so the
                                    // adapter gets an empty list. It is also not notified in that
                                    // case.
                                    when (applyProject[options1].itemConfigId) {
                                        // Ids 1 and 2 use code 0 and reuse the field settings
                                        // already fetched in parseProjectData.
                                        1,2 -> {
                                            mCustomTypeList.add(0)
                                            val mApplyInfoBean = ApplyInfoBean()
                                            mApplyInfoBean.activityId = activityId
                                            mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                            mApplyInfoBean.groupItemId =
                                                    applyProject[options1].groupItemId
                                            mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                            showItem?.run {
                                                mTypeAdapter.setShowInfoBean(this)
                                            }
                                            mTypeAdapter.setActivityGroupItemVOSX(applyProject[options1])
                                            mTypeAdapter.notifyDataSetChanged()
                                        }
                                        // Ids 3 to 6 use code 5. They fetch the field settings
                                        // again, and the new showItem parameter hides the outer
                                        // one inside the callback.
                                        3, 4, 5, 6-> {
                                            if (options1Items3.size > 0 && options1Items4.size > 0) {
                                                mTypeAdapter.setCityData(options1Items3, options1Items4)
                                            }
                                            mCustomTypeList.add(5)
                                            showLoading(this@CompetitionTypeActivity)
                                            request(SportsVenuesApi.getEditUserSportsmanField(activityId.toString()), { showItem ->
                                                hideLoading(this@CompetitionTypeActivity)
                                                // A null settings response still sets up the form,
                                                // only without a setShowInfoBean call.
                                                if (showItem!=null) {
                                                    val mApplyInfoBean = ApplyInfoBean()
                                                    mApplyInfoBean.activityId = activityId
                                                    mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                                    mApplyInfoBean.groupItemId = applyProject[options1].groupItemId
                                                    mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                                    mTypeAdapter.setShowInfoBean(showItem)
                                                    mTypeAdapter.setActivityGroupItemVOSX(applyProject[options1])
                                                    mTypeAdapter.notifyDataSetChanged()
                                                } else {
                                                    val mApplyInfoBean = ApplyInfoBean()
                                                    mApplyInfoBean.activityId = activityId
                                                    mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                                    mApplyInfoBean.groupItemId = applyProject[options1].groupItemId
                                                    mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                                    mTypeAdapter.setActivityGroupItemVOSX(applyProject[options1])
                                                    mTypeAdapter.notifyDataSetChanged()
                                                }
                                            }, { error ->
                                                hideLoading(this@CompetitionTypeActivity)
                                                ResponseExceptionHandler.handle(this@CompetitionTypeActivity, error, false, {}, {}, {}, {})
                                            })
                                        }
                                        // Id 7 uses code 3 and, like ids 1 and 2, uses the
                                        // settings fetched earlier.
                                        7 -> {
                                            mCustomTypeList.add(3)
                                            val mApplyInfoBean = ApplyInfoBean()
                                            mApplyInfoBean.activityId = activityId
                                            mApplyInfoBean.groupId = applyZb[appZbPostion].groupId
                                            mApplyInfoBean.groupItemId =
                                                    applyProject[options1].groupItemId
                                            mTypeAdapter.setApplyInfoBean(mApplyInfoBean)
                                            showItem?.run {
                                                mTypeAdapter.setShowInfoBean(this)
                                            }
                                            mTypeAdapter.setActivityGroupItemVOSX(applyProject[options1])
                                            mTypeAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    })
            }
        }
        },{ error ->
            hideLoading(this)
            ResponseExceptionHandler.handle(this, error, false, {}, {}, {}, {})
        })
    }

    private fun initRecyclerView() {
        // The layout manager reports that it cannot scroll vertically, so the list does not scroll
        // by itself.
        applyRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        applyRecyclerView.adapter = mTypeAdapter
    }

    /**
     * 删除报名人数据
     * @param event ComprtitionApplyEvent
     */
    @Subscribe
    fun onEvent(event: ComprtitionApplyEvent) {
        val activityType = event.activityType
        // Only events whose activityType equals DELETE_EVENT (17) are used. Their delectId is
        // passed to the adapter to remove the matching team entry.
        if (activityType != null && activityType == DELETE_EVENT) {
            mTypeAdapter.setTeamDataDeleteNotify(event.delectId)
        }
    }


    /**
     * Upload parts gathered by avatar(). Nothing here ever empties this list, so each upload sends
     * every image added so far on this screen.
     */
    private var parts: MutableList<MultipartBody.Part> = java.util.ArrayList()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The gallery results turn the returned Uri into a file path. FONT codes upload as
                // type 1 and BACK codes as type 2.
                PicDialogUtils.CHOOSE_REQUEST_CODE_FONT -> {
                    val uri = data?.data
                    val filePath: String? = FileUtil.getFilePathByUri(this, uri)
                    if (!TextUtils.isEmpty(filePath)) {
                        val options = RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                    if (!filePath.isNullOrEmpty()) {
                        avatar(1,filePath!!)
                    }
                }
                PicDialogUtils.CHOOSE_REQUEST_CODE_BACK -> {
                    val uri = data?.data
                    val filePath: String? = FileUtil.getFilePathByUri(this, uri)
                    if (!TextUtils.isEmpty(filePath)) {
                        val options = RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }
                    if (!filePath.isNullOrEmpty()) {
                        avatar(2,filePath!!)
                    }
                }
                PicDialogUtils.TAKE_REQUEST_CODE_FONT -> {
                    val options = RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                // Camera results read a fixed file, photoTest/photo.jpeg, under the external
                // storage root. A new photo therefore replaces the previous one at the same path.
                val sdPath: File = Environment.getExternalStorageDirectory()
                val mTempPhotoPath = "${sdPath.path}${File.separator}photoTest${File.separator}"
                val file = File(mTempPhotoPath, "photo.jpeg")
                    val path: String = file.absolutePath
                    if (path.isNotEmpty()) {
                        avatar(1,path)
                    }
                }
                PicDialogUtils.TAKE_REQUEST_CODE_BACK -> {
                    val options = RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                val sdPath: File = Environment.getExternalStorageDirectory()
                val mTempPhotoPath = "${sdPath.path}${File.separator}photoTest${File.separator}"
                val ff = File(mTempPhotoPath, "photo.jpeg")
                    val path: String = ff.absolutePath
                    if (path.isNotEmpty()) {
                        avatar(2,path)
                    }
                }
            }
        }
        // Team-member results use request code 11 and result code 1, which are checked apart from
        // RESULT_OK. A missing or empty RESULT_LIST passes an empty list, which clears the
        // adapter's team data. A null Intent changes nothing.
        if (requestCode == 11 && resultCode == 1) {
            data?.run {
                val personList = getParcelableArrayListExtra<UserSportsmanBean>(RESULT_LIST)
                if (personList != null && personList.size > 0) {
                    mTypeAdapter.setTeamDataNotify(personList)
                } else {
                    mTypeAdapter.setTeamDataNotify(ArrayList())
                }
            }
        }
    }

    /**
     * Adapter position of the image slot last tapped, set from PicEvent. It stays -1 until an
     * event with tag 2 arrives.
     */
    private var clickPicPosition = -1

    /**
     * 记录点击的图片位置
     */
    @Subscribe
    fun onEvent(event: PicEvent) {
        val tag = event.tag
        if (tag == 2) {
            // A null position resets the slot to -1.
            clickPicPosition = event.position ?: -1
        }
    }

    /**
     * Compresses the image at path, adds it to parts as a "muFiles" form field and uploads
     * everything in parts. The type, 1 or 2, and clickPicPosition are passed on to the adapter.
     */
    fun avatar(type:Int,path:String) {
        if(path.isEmpty()) {
            Toast.makeText(this,"图片路径为空", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(this)
        val file = File(path)
        // Compression runs before the request is built, and the compressed file, not the original,
        // is the one sent.
        val compressedImageFile = Compressor(this).compressToFile(file)
        val requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile)
        parts.add(MultipartBody.Part.createFormData("muFiles", compressedImageFile.name, requestFile))
        val json = CommApi.uploadAvatar(parts)
        request(json, { keys ->
            hideLoading(this)
            // A null or empty key list gives no toast and does not update the adapter.
            if (!keys.isNullOrEmpty()) {
                Toast.makeText(this,"已上传图片",Toast.LENGTH_SHORT).show()
                // Uses the last key of the response together with the slot recorded by the
                // PicEvent handler. An upload that finishes after another tap is stored under the
                // newer position.
                mTypeAdapter.setPic(type,keys.get(keys.size-1),clickPicPosition)
            }
        }, { error ->
            hideLoading(this)
            Toast.makeText(this,"图片上传失败",Toast.LENGTH_SHORT).show()
            ResponseExceptionHandler.handle(this, error, false, {}, {}, {}, {})
        })
    }

    companion object {
        /**
         * Intent extra key that carries the activity id into this screen.
         */
        const val ACTIVITY_ID = "activity_id"
        /**
         * Extra key of the UserSportsmanBean list returned for request code 11.
         */
        const val RESULT_LIST = "result_list"
        /**
         * The ComprtitionApplyEvent activityType that asks for a team entry to be deleted.
         */
        const val DELETE_EVENT = 17
    }

}
