/*
 * Drives a RecyclerView whose rows are whole registration forms: typeList gives each row a view
 * type, and each type gets its own layout, holder class and bind routine for team, individual,
 * marathon, configurable one-person and ball-team entry. The bind routines read adapter state set
 * from outside, including the group limits, the per-field requirement flags, the apply bean, the
 * picked team members, the region lists and the uploaded ID-card photo URLs in fontUrl and
 * backUrl. Most of those setters do not notify, so they should run before the rows bind. Results
 * from photo uploads and member picks come back through setPic and setTeamDataNotify, which rebind
 * every row. Each submit button checks its form in a fixed order, stops at the first failure with
 * a toast, then replaces sportsmanInfos in the apply bean and hands it to
 * CommonApplySubmitUtil.submit.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.CommonApplySelectActivity
import com.brivoro.sports.onepat.ui.activity.ProvinceBean
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import java.io.Serializable
import java.util.ArrayList
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.NoCancleGravyFactroy
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil

/**
 * typeList holds one view-type constant per row, so its size is the row count and its order is the
 * row order. It is a var, but assigning a new list does not notify by itself, so a caller that
 * swaps it must also trigger a refresh.
 */
class CompetitionTypeAdapter(var typeList: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These constants are the values expected in typeList. ADAPTER_TYPE_MARATHON has no branch of
     * its own in onCreateViewHolder; like any value not listed there, it falls into the else
     * branch and gets the marathon holder.
     */
    companion object {
        //团体赛
        const val ADAPTER_TYPE_TEAM = 0
        //个人赛
        const val ADAPTER_TYPE_PERSONAGE = 1
        //马拉松单人
        const val ADAPTER_TYPE_MARATHON = 2
        //马拉松团体
        const val ADAPTER_TYPE_MARATHON_TEAM = 3
        /**
         * Uses the same layout as the marathon type but binds through OnePersonHttpViewHolder,
         * whose rows are shown, hidden or marked required according to
         * mCompetitionUserSportsmanVO.
         */
        const val ADAPTER_TYPE_ONE_HTTP = 4
        /**
         * Team form whose members each get their own editable card in a nested list, sized from
         * the group's teamMinCount.
         */
        const val TEAM_BAKE_FOOT_BALL = 5
    }

    /**
     * Group limits (teamMinCount, teamMaxCount, competitionId) read by the team binds at bind time
     * and again at submit time. While it is null, the count label is left alone, the member-count
     * checks are skipped, and the ball-team form builds no member cards.
     */
    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    /**
     * Per-field requirement flags held as strings. setViewShowOrInVisiable and setOnClickState
     * treat "1" as shown and required, "2" as shown but optional and "3" as hidden. The ball-team
     * submit also reads these flags, one per member field.
     */
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    /**
     * Request bean that every submit fills and sends. Its sportsmanInfos list also seeds the
     * prefill of the individual forms. Every submit handler does nothing once its checks pass if
     * this is still null.
     */
    private var mApplyInfoBean: ApplyInfoBean? = null
    /**
     * Created once, on the first ball-team bind that has both the group bean and the requirement
     * bean set, and kept afterwards. Later binds only patch mList and refresh this adapter instead
     * of building a new one.
     */
    private var mCompetitionBaktFootAdapter: CompetitionBaktFootAdapter? = null

    /**
     * Returns the raw constant stored for the row. RecyclerView only asks for positions below
     * getItemCount, which is typeList.size, so the list lookup stays in range.
     */
    override fun getItemViewType(position: Int): Int {
        return typeList[position]
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the row itself.
     * The holder class chosen here decides which bind routine runs later in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ADAPTER_TYPE_TEAM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_team, parent, false)
                return TeamViewHolder(view)
            }
            ADAPTER_TYPE_PERSONAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_personage, parent, false)
                return PersonAgeViewHolder(view)
            }
            ADAPTER_TYPE_MARATHON_TEAM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon_team, parent, false)
                return MarathonAgeTeamViewHolder(view)
            }
            // Same layout as the else branch. Here the holder class, not the layout, routes the
            // row to setOnePersonHttpView instead of setMarathonAgeView.
            ADAPTER_TYPE_ONE_HTTP -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon, parent, false)
                return OnePersonHttpViewHolder(view)
            }
            TEAM_BAKE_FOOT_BALL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_baket_foot_layout, parent, false)
                return TeamBakeFootHttpViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_competition_type_marathon, parent, false)
                return MarathonAgeViewHolder(view)
            }
        }

    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    /**
     * Members picked for the two member-list team forms. Both team binds hand this same list
     * object to their CommonApplyAdapter, so it is changed in place rather than reassigned, and
     * the nested adapters keep pointing at current data.
     */
    var personList: MutableList<UserSportsmanBean> = mutableListOf()

    /**
     * Copies into the existing list instead of swapping the reference, because nested adapters
     * built in earlier binds hold that reference. Passing this same object as the argument would
     * clear it before addAll and leave it empty.
     */
    fun setTeamDataNotify(personList: List<UserSportsmanBean>) {
        this.personList.clear()
        this.personList.addAll(personList)
        notifyDataSetChanged()
    }


    /**
     * Removes every entry whose sportsmanId equals deleteId, so duplicates all go, while entries
     * with a null id always stay. Matches are collected first and removed afterwards, because
     * removing while iterating the list would throw ConcurrentModificationException. The rebind
     * runs even when nothing matched or the list was empty.
     */
    fun setTeamDataDeleteNotify(deleteId: Int) {
        if (personList.size > 0) {
            val removeData = mutableListOf<UserSportsmanBean>()
            for (mBean in personList) {
                if (mBean.sportsmanId != null) {
                    val sportsmanId: Int = mBean.sportsmanId!!
                    if (sportsmanId == deleteId) {
                        removeData.add(mBean)
                    }
                }
            }
            personList.removeAll(removeData)
        }
        notifyDataSetChanged()
    }

    /**
     * Picker results for the single-person forms. Submit reads the ids and codes from these fields
     * rather than from the labels shown. They start at zero or empty, and the one-person prefill
     * writes them from the saved entry.
     */
    var provinceId = 0
    var provincePosition = 0
    var cityPosition = 0
    var cityId: Long = 0
    var countryPosition = 0
    var countryId: Long = 0
    var clothSizePosition = 0
    var bloodPosition = 0
    var bloodId: String = ""
    var clothSizeId: String = ""
    /**
     * Front and back ID-card photo URLs, shared by every form type in this adapter. setPic writes
     * them after an upload, the individual prefills overwrite them from saved data, and each
     * individual submit sends whatever they hold at that moment.
     */
    private var fontUrl: String = ""
    private var backUrl: String = ""
    /**
     * Records which side the last setPic call set and which nested member card it was meant for.
     * The ball-team bind copies the URL into that member's bean only when picType is 1 (front) or
     * 2 (back).
     */
    private var picType = 1
    /**
     * -1 means the upload was not for a nested member card, so the ball-team bind copies nothing
     * into mList.
     */
    private var clickPicPosition = -1
    /**
     * Member beans behind the nested ball-team adapter. The first qualifying bind fills it with
     * newSize + 1 entries and it is not rebuilt afterwards. The ball-team submit reads the
     * *Content and *Id fields from these beans.
     */
    val mList: MutableList<BaketFootTeamBean> = mutableListOf()
    /**
     * Province list and per-province city lists stored by setCityData. The ball-team bind passes
     * them on to the nested adapter on every bind.
     */
    internal var options1Items3: ArrayList<ProvinceBean> = ArrayList()
    internal var options1Items4: ArrayList<List<CitysBean>> = ArrayList()

    /**
     * The saved sportsman fills the one-person form once per apply bean; later rebinds (after a
     * photo upload or a pick) keep what the user entered.
     */
    private var prefilled = false


    //证件
    fun setPic(type: Int, url: String, clickPicPosition: Int = -1) {
        // Type 1 stores the front URL and any other value stores the back. clickPicPosition
        // defaults to -1 for forms without member cards. The rebind reloads the photos from these
        // fields; for example setPic(2, url, 3) sets backUrl, and the next ball-team bind copies
        // url into mList[3].backUrl.
        if (type == 1) {
            fontUrl = url
        } else {
            backUrl = url
        }
        this.clickPicPosition = clickPicPosition
        this.picType = type
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's class, not on the position, so each row's form follows the holder
     * made in onCreateViewHolder. Every bind reattaches all of that form's listeners, replacing
     * the ones set by the previous bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TeamViewHolder -> setTeamView(holder)
            is PersonAgeViewHolder -> setPersonAgeView(holder)
            is MarathonAgeViewHolder -> setMarathonAgeView(holder)
            is MarathonAgeTeamViewHolder -> setMarathonAgeTeamView(holder)
            is OnePersonHttpViewHolder -> setOnePersonHttpView(holder)
            is TeamBakeFootHttpViewHolder -> setBakeFootHttpView(holder)

        }
    }

    // 设置城市数据
    fun setCityData(
        options1Items3: ArrayList<ProvinceBean>,
        options1Items4: ArrayList<List<CitysBean>>
    ) {
        // Stores the two references only and does not notify. The lists reach the ball-team nested
        // adapter on its next bind.
        this.options1Items3 = options1Items3
        this.options1Items4 = options1Items4
    }

    /**
     * Does not notify. The one-person bind reads these flags for row visibility and for its submit
     * handler, and the ball-team bind needs them before it will build any member bean.
     */
    fun setShowInfoBean(mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO) {
        this.mCompetitionUserSportsmanVO = mCompetitionUserSportsmanVO
    }

    /**
     * Does not notify. The team binds read its counts both when they bind and when their submit
     * button is tapped.
     */
    fun setActivityGroupItemVOSX(mActivityGroupItemVOSX: ActivityGroupItemVOSX) {
        this.mActivityGroupItemVOSX = mActivityGroupItemVOSX
    }

    /**
     * Resetting prefilled lets the one-person form copy from the new bean's first sportsman on its
     * next bind, even if an earlier bean already filled it.
     */
    fun setApplyInfoBean(mApplyInfoBean: ApplyInfoBean) {
        this.mApplyInfoBean = mApplyInfoBean
        prefilled = false
    }

    /**
     * Binds the plain individual form, where name, ID number, phone and both ID-card photos are
     * always required. The agreement links and photo taps go through listener objects built with
     * this holder. Every call replaces the previous bind's listeners.
     */
    private fun setPersonAgeView(holder: PersonAgeViewHolder) {
        holder.ll_ydxy_root.setOnClickListener(PersonAgeCheckClickListener(holder))
        holder.bm_aqxz.setOnClickListener(PersonAgeAgreementClickListener(holder))

        holder.bm_yhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showNoCancleButtonDialog(holder.bm_yhxy.context)
            }
        })

        holder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Values are trimmed before they are checked and before they are sent, so leading
                // or trailing spaces never reach the bean.
                val s_name = holder.et_name.text.toString()
                val name = s_name.trim()
                val s_idcard = holder.ed_idcard.text.toString()
                val idcard = s_idcard.trim()
                val s_phone = holder.ed_phone.text.toString()
                val phone = s_phone.trim()

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入正确的姓名")
                    return
                }

                // The ID number must be non-empty and also pass RegexUtil.isRealIDCard. A blank
                // value gets the same toast as a malformed one.
                if (TextUtils.isEmpty(idcard) || !RegexUtil.isRealIDCard(idcard.toString().trim())) {
                    ToastUtil.showToast("请输入正确的身份证号码")
                    return
                }

                if (TextUtils.isEmpty(phone) || !ValidatorUtil.isPhone(phone)) {
                    ToastUtil.showToast("请输入正确的手机号")
                    return
                }

                // Both photos are required. When both are missing only the front message shows,
                // because the front is tested first.
                if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                    if (TextUtils.isEmpty(fontUrl)) {
                        ToastUtil.showToast("请上传身份证正面")
                    } else {
                        ToastUtil.showToast("请上传身份证背面")
                    }
                    return
                }

                // The agreement box is checked last, after every field has passed.
                if (!holder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《用户协议》、《安全须知》")
                    return
                }

                // If the apply bean is still null at this point, the tap passes every check and
                // then does nothing.
                if (mApplyInfoBean != null) {
                    val mList = ArrayList<SportsmanInfo>()
                    val info = SportsmanInfo()

                    info.sportsmanName = name
                    info.sportsmanIdcard = idcard
                    info.phoneNum = phone
                    info.idcardFront = fontUrl
                    info.idcardBack = backUrl

                    mList.add(info)

                    // Replacing the list leaves exactly this one form entry in the submitted bean.
                    mApplyInfoBean?.sportsmanInfos = mList
                    CommonApplySubmitUtil.submit(holder.btn_sumbie.context, mApplyInfoBean)
                }
            }
        })

        // Shows whatever URLs setPic or an earlier prefill left in the shared fields. Empty fields
        // skip the load.
        if (!TextUtils.isEmpty(fontUrl)) {
            GlideUtils.setImageByUrl(holder.img_card_font.context, fontUrl, holder.img_card_font)
        }

        if (!TextUtils.isEmpty(backUrl)) {
            GlideUtils.setImageByUrl(holder.img_card_back.context, backUrl, holder.img_card_back)
        }

        // Photo taps go through listener objects that receive only this holder.
        holder.img_card_font.setOnClickListener(PersonAgeFontClickListener(holder))

        holder.img_card_back.setOnClickListener(PersonAgeBackClickListener(holder))

        // Prefill the form from the first saved sportsman
        if (mApplyInfoBean != null && mApplyInfoBean?.sportsmanInfos != null) {
            // The return inside let exits setPersonAgeView itself. It skips nothing here only
            // because this prefill is the last step of the bind. This prefill has no prefilled
            // guard, so every bind rewrites the fields from the first saved entry.
            mApplyInfoBean?.sportsmanInfos?.let { infos ->
                if (infos.isEmpty()) {
                    return
                }
                val sportInfo = infos[0]
                if (!TextUtils.isEmpty(sportInfo.sportsmanName)) {
                    holder.et_name.setText(sportInfo.sportsmanName)
                    // Puts the cursor after the prefilled name.
                    sportInfo.sportsmanName?.let { holder.et_name.setSelection(it.length) }
                }
                if (!TextUtils.isEmpty(sportInfo.sportsmanIdcard)) {
                    holder.ed_idcard.setText(sportInfo.sportsmanIdcard)
                }
                if (!TextUtils.isEmpty(sportInfo.phoneNum)) {
                    holder.ed_phone.setText(sportInfo.phoneNum)
                }

                if (!TextUtils.isEmpty(sportInfo.idcardFront)) {
                    fontUrl = sportInfo.idcardFront.toString()
                    sportInfo.idcardFront?.let {
                        GlideUtils.setImageByUrl(holder.img_card_font.context, it, holder.img_card_font)
                    }
                }

                if (!TextUtils.isEmpty(sportInfo.idcardBack)) {
                    backUrl = sportInfo.idcardBack.toString()
                    sportInfo.idcardBack?.let {
                        GlideUtils.setImageByUrl(holder.img_card_back.context, it, holder.img_card_back)
                    }
                }
            }
        }
    }

    /**
     * Binds the ball-team form: a nested list with one editable card per member, sized from
     * teamMinCount, and a submit that checks each member against the requirement flags before
     * sending all of them. Member beans are only created on the first bind that has both beans
     * set. Later binds reuse mList and only copy in the photo URL from the last setPic.
     */
    private fun setBakeFootHttpView(mTeamBakeFootHttpViewHolder: TeamBakeFootHttpViewHolder) {
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setVisibility(View.VISIBLE)
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setHasFixedSize(false)
        // Nested scrolling is off so the inner list follows the outer page instead of scrolling by
        // itself.
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setNestedScrollingEnabled(false)
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setLayoutManager(
            BakeFootHttpViewLayoutManager(mTeamBakeFootHttpViewHolder, mTeamBakeFootHttpViewHolder.addPersonRecycer.getContext())
        )
        // 最后一名队员的下标，队员数为 newSize + 1
        var newSize = 0
        // newSize stays 0 when the group bean is null, and the nested adapter is then neither
        // built nor attached.
        if (mActivityGroupItemVOSX != null) {
            // A missing teamMinCount counts as 2. For example, teamMinCount 5 gives newSize 4, the
            // loop runs 0..4 and builds five member beans, and null gives newSize 1 and two beans.
            newSize = (mActivityGroupItemVOSX?.teamMinCount ?: 2) - 1
            if (mCompetitionUserSportsmanVO != null) {
                // The null adapter marks the first qualifying bind. Building again would append a
                // second set of members to mList.
                if (mCompetitionBaktFootAdapter == null) {
                    for (i in 0..newSize) {
                        val mBaketFootTeamBean: BaketFootTeamBean =
                            BaketFootTeamBean().also {
                                it.address = mCompetitionUserSportsmanVO?.address
                                it.belongRegion = mCompetitionUserSportsmanVO?.belongRegion
                                it.bloodType = mCompetitionUserSportsmanVO?.bloodType
                                it.clothSize = mCompetitionUserSportsmanVO?.clothSize
                                it.contactsName = mCompetitionUserSportsmanVO?.contactsName
                                it.contactsPhone = mCompetitionUserSportsmanVO?.contactsPhone
                                it.idcard = mCompetitionUserSportsmanVO?.idcard
                                it.phoneNum = mCompetitionUserSportsmanVO?.phoneNum
                                it.sportsmanIdcard = mCompetitionUserSportsmanVO?.sportsmanIdcard
                                it.sportsmanName = mCompetitionUserSportsmanVO?.sportsmanName
                            }
                        mList.add(mBaketFootTeamBean)
                    }
                    mCompetitionBaktFootAdapter = CompetitionBaktFootAdapter(mList)
                } else {
                    // Only the card at clickPicPosition takes the new URL, and only for the side
                    // picType names. For example, picType 1, clickPicPosition 0 and a non-empty
                    // fontUrl set mList[0].fontUrl and leave every other member as it was.
                    for (i in mList.indices) {
                        val mBaketFootTeamBean = mList[i]
                        if (clickPicPosition != -1) {
                            if (picType == 1 && !TextUtils.isEmpty(fontUrl) && clickPicPosition == i) {
                                mBaketFootTeamBean.fontUrl = fontUrl
                            }
                            if (picType == 2 && !TextUtils.isEmpty(backUrl) && clickPicPosition == i) {
                                mBaketFootTeamBean.backUrl = backUrl
                            }
                        }
                    }
                    // Refreshes the nested list so the patched card shows its photo.
                    mCompetitionBaktFootAdapter?.notifyDataSetChanged()
                }
            }
            // City lists are pushed on every bind, so lists set through setCityData after the
            // first bind reach the nested adapter on the next rebind.
            mCompetitionBaktFootAdapter?.setCityData(options1Items3, options1Items4)
            // If the requirement bean was missing on the first bind, this attaches a null adapter
            // and the inner list stays empty.
            mTeamBakeFootHttpViewHolder.addPersonRecycer.setAdapter(mCompetitionBaktFootAdapter)
        }
        // Tapping the row toggles the checkbox; the safety notice opens the agreement page.
        mTeamBakeFootHttpViewHolder.ll_ydxy_root.setOnClickListener(BakeFootHttpViewCheckClickListener(mTeamBakeFootHttpViewHolder))
        mTeamBakeFootHttpViewHolder.bm_aqxz.setOnClickListener(BakeFootHttpViewAgreementClickListener(mTeamBakeFootHttpViewHolder))

        mTeamBakeFootHttpViewHolder.bm_yhxy.setOnClickListener {
            showNoCancleButtonDialog(mTeamBakeFootHttpViewHolder.bm_yhxy.context)
        }

        // Walks every member index from 0 to newSize. For each member it checks only the fields
        // whose flag in mCompetitionUserSportsmanVO is "1", in a fixed field order. The first gap
        // shows a toast that names the member and ends the tap.
        mTeamBakeFootHttpViewHolder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (newSize != 0) {
                    var ydyStr = "运动员"
                    // The label is the bare word for index 0 and the word followed by the index
                    // otherwise. So the third member, at index 2, is reported with a 2 appended.
                    for (i in 0..newSize) {
                        if (i == 0) {
                            ydyStr = "运动员"
                        } else {
                            ydyStr = "运动员" + i
                        }
                        // equals on the nullable String is Kotlin's null-safe equals, so a null
                        // flag simply fails this test and the field is not checked.
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanName) && (mCompetitionUserSportsmanVO?.sportsmanName).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(mList[i].sportsmanNameContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "姓名")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanIdcard) && (mCompetitionUserSportsmanVO?.sportsmanIdcard).equals(
                                "1"
                            )
                        ) {
                            // The ID number must be present and also pass RegexUtil.isRealIDCard.
                            // A blank value gets the same toast as a malformed one.
                            if (TextUtils.isEmpty(mList[i].sportsmanIdcardContent) || !RegexUtil.isRealIDCard(
                                    mList[i]
                                        .sportsmanIdcardContent.toString().trim()
                                )
                            ) {
                                ToastUtil.showToast("请填写" + ydyStr + "身份证号码")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.phoneNum) && (mCompetitionUserSportsmanVO?.phoneNum).equals(
                                "1"
                            )
                        ) {
                            // The member's phone is trimmed and must pass ValidatorUtil.isPhone as
                            // well as being non-empty.
                            if (TextUtils.isEmpty(mList[i].phoneNumContent) || !ValidatorUtil.isPhone(
                                    mList[i]
                                        .phoneNumContent.toString().trim()
                                )
                            ) {
                                ToastUtil.showToast("请填写" + ydyStr + "手机号")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.bloodType) && (mCompetitionUserSportsmanVO?.bloodType).equals(
                                "1"
                            )
                        ) {
                            // Blood type and cloth size are checked through the ids held in the
                            // member bean, not through any shown text.
                            if (TextUtils.isEmpty(mList[i].bloodId)) {
                                ToastUtil.showToast("请选择" + ydyStr + "血型")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.belongRegion) && (mCompetitionUserSportsmanVO?.belongRegion).equals(
                                "1"
                            )
                        ) {
                            // Region needs non-zero province and city ids first, then a non-zero
                            // county id. Zero is the unpicked value, so each step gets its own
                            // toast.
                            if (mList[i].provinceId == 0 || mList[i].cityId == 0L) {
                                ToastUtil.showToast("请选择" + ydyStr + "所在省市")
                                return
                            }
                            if (mList[i].countyId == 0L) {
                                ToastUtil.showToast("请选择" + ydyStr + "所在区域")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.address) && (mCompetitionUserSportsmanVO?.address).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(mList[i].addressContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "详细地址")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.clothSize) && (mCompetitionUserSportsmanVO?.clothSize).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(mList[i].clothSizeId)) {
                                ToastUtil.showToast("请选择" + ydyStr + "参赛服尺寸")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsName) && (mCompetitionUserSportsmanVO?.contactsName).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(mList[i].contactsNameContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "紧急联系人")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsPhone) && (mCompetitionUserSportsmanVO?.contactsPhone).equals(
                                "1"
                            )
                        ) {
                            // Only emptiness is tested here, unlike the member's own phone, which
                            // must also pass isPhone.
                            if (TextUtils.isEmpty(mList[i].contactsPhoneContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "紧急联系人电话")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.idcard) && (mCompetitionUserSportsmanVO?.idcard).equals(
                                "1"
                            )
                        ) {
                            // When the ID-card flag is "1", both photo URLs on the member bean
                            // must be set, with the front reported first.
                            if (TextUtils.isEmpty(mList[i].fontUrl)) {
                                ToastUtil.showToast("请上传" + ydyStr + "身份证正面")
                                return
                            }
                            if (TextUtils.isEmpty(mList[i].backUrl)) {
                                ToastUtil.showToast("请上传" + ydyStr + "身份证背面")
                                return
                            }
                        }
                    }
                    // The agreement box is checked only after all members pass, so member errors
                    // are reported first.
                    if (!mTeamBakeFootHttpViewHolder.checkBox.isChecked) {
                        ToastUtil.showToast("请先阅读并同意《参赛声明》")
                        return
                    }
                    if (mApplyInfoBean != null) {
                        val NewList: MutableList<SportsmanInfo> =
                            ArrayList<SportsmanInfo>()
                        var teamName = ""
                        if (mList != null && mList.size > 0) {
                            // Each member bean maps to one SportsmanInfo in list order. The values
                            // come from the *Content and *Id fields and the photo URLs, not from
                            // the flag fields copied in when the bean was made.
                            for (i in mList.indices) {
                                val mUserSportsmanBean = mList[i]
                                val mSportsmanInfoBean: SportsmanInfo = SportsmanInfo()
                                mSportsmanInfoBean.idcardFront = mUserSportsmanBean.fontUrl
                                mSportsmanInfoBean.idcardBack = mUserSportsmanBean.backUrl
                                mSportsmanInfoBean.contactsPhone = mUserSportsmanBean.contactsPhoneContent
                                mSportsmanInfoBean.contactsName = mUserSportsmanBean.contactsNameContent
                                mSportsmanInfoBean.clothSize = mUserSportsmanBean.clothSizeId
                                mSportsmanInfoBean.address = mUserSportsmanBean.addressContent
                                mSportsmanInfoBean.countryId = mUserSportsmanBean.countyId
                                mSportsmanInfoBean.cityId = mUserSportsmanBean.cityId
                                mSportsmanInfoBean.provinceId = mUserSportsmanBean.provinceId
                                mSportsmanInfoBean.bloodType = mUserSportsmanBean.bloodId
                                mSportsmanInfoBean.phoneNum = mUserSportsmanBean.phoneNumContent
                                mSportsmanInfoBean.sportsmanIdcard = mUserSportsmanBean.sportsmanIdcardContent
                                mSportsmanInfoBean.sportsmanName = mUserSportsmanBean.sportsmanNameContent
                                NewList.add(mSportsmanInfoBean)
                                // teamName joins member names with "+" and adds no trailing
                                // separator. For example, names A, B and C give "A+B+C".
                                if (i == mList.size - 1) {
                                    teamName += mUserSportsmanBean.sportsmanNameContent
                                } else {
                                    teamName += mUserSportsmanBean.sportsmanNameContent + "+"
                                }
                            }
                            mApplyInfoBean?.teamName = teamName
                            // The first member's name becomes the leader name.
                            mApplyInfoBean?.leaderName = mList[0].sportsmanNameContent
                        }
                        // The list is replaced, so submitting again does not duplicate the members.
                        mApplyInfoBean?.sportsmanInfos = NewList
                        CommonApplySubmitUtil.submit(mTeamBakeFootHttpViewHolder.btn_sumbie.context, mApplyInfoBean)
                    }
                }
            }
        })
    }

    /**
     * Builds a BaseDialogBean from AppConfig.COMPRTITION, the str_competition text, an empty
     * string and an agree label, attaches CompetitionStatementDialogListener, and shows it through
     * NoCancleGravyFactroy. Every form's bm_yhxy link opens this dialog.
     */
    private fun showNoCancleButtonDialog(context: Context) {
        val mBaseDialogBean: BaseDialogBean =
            BaseDialogBean(
                context,
                AppConfig.COMPRTITION,
                context.resources.getString(R.string.str_competition),
                "",
                "我已阅读并同意"
            )
        val noCancleFactroy: NoCancleGravyFactroy = NoCancleGravyFactroy()
        mBaseDialogBean.listener = CompetitionStatementDialogListener()
        noCancleFactroy.createDailog(mBaseDialogBean).show()
    }

    /**
     * Binds the marathon team form: the picked members in a nested CommonApplyAdapter over
     * personList, an add footer that opens the member picker, the count label, and a submit that
     * checks team name, contact, phone, member count and agreement.
     */
    private fun setMarathonAgeTeamView(mMarathonAgeTeamViewHolder: MarathonAgeTeamViewHolder) {
        mMarathonAgeTeamViewHolder.addPersonRecycer.visibility = View.VISIBLE
        mMarathonAgeTeamViewHolder.addPersonRecycer.setHasFixedSize(false)
        mMarathonAgeTeamViewHolder.addPersonRecycer.isNestedScrollingEnabled = false
        // The list sits inside a scrolling page, so it does not scroll by itself
        mMarathonAgeTeamViewHolder.addPersonRecycer.layoutManager =
            MarathonAgeTeamLayoutManager(mMarathonAgeTeamViewHolder, mMarathonAgeTeamViewHolder.addPersonRecycer.context)
        // A new nested adapter is built on every bind over the shared personList, so it always
        // shows the current picks after setTeamDataNotify or setTeamDataDeleteNotify.
        val adapter = CommonApplyAdapter(personList)
        adapter.setJumpType(17)
        val addPersonRecycer = mMarathonAgeTeamViewHolder.addPersonRecycer
        val inflater = LayoutInflater.from(addPersonRecycer.context)
        val view = inflater.inflate(R.layout.item_common_apply_footerview, null)
        // addPersonNum is the picked count used in the x/max label. The footer is hidden only when
        // the count equals teamMaxCount and is always shown when nothing is picked. With a null
        // group bean and some picks, the footer keeps its inflated visibility.
        var addPersonNum = 0
        if (personList != null && personList!!.size > 0) {
            addPersonNum = personList!!.size
            if (mActivityGroupItemVOSX != null) {
                if (mActivityGroupItemVOSX!!.teamMaxCount != personList!!.size) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        } else {
            view.visibility = View.VISIBLE
        }
        adapter.addFooterView(view)
        val ll_add_person = view.findViewById<LinearLayout>(R.id.ll_add_person)
        // The add tap opens CommonApplySelectActivity with the current picks, the requirement
        // bean, competitionId and max_count, where 0 stands for an unknown value. Request code 11
        // lets the hosting activity tell this result apart. The context cast needs the row to live
        // in an Activity; any other context throws ClassCastException.
        ll_add_person.setOnClickListener {
            val intent = Intent(ll_add_person.context, CommonApplySelectActivity::class.java)
            intent.putExtra("JUMP_EXTRA", 3)
            if (mCompetitionUserSportsmanVO != null) {
                intent.putExtra("data_defult", mCompetitionUserSportsmanVO as Serializable?)
            }
            intent.putParcelableArrayListExtra("select_list",
                personList as java.util.ArrayList<out Parcelable>
            )
            intent.putExtra("competitionId", mActivityGroupItemVOSX?.competitionId?:0)
            intent.putExtra("max_count", mActivityGroupItemVOSX?.teamMaxCount?:0)
            (ll_add_person.context as Activity).startActivityForResult(intent, 11)
        }
        addPersonRecycer.adapter = adapter

        mMarathonAgeTeamViewHolder.ll_ydxy_root.setOnClickListener(MarathonAgeTeamCheckClickListener(mMarathonAgeTeamViewHolder))
        //安全须知
        mMarathonAgeTeamViewHolder.bm_aqxz.setOnClickListener(MarathonAgeTeamAgreementClickListener(mMarathonAgeTeamViewHolder))
        // 用户协议
        mMarathonAgeTeamViewHolder.bm_yhxy.setOnClickListener(
            View.OnClickListener {
                showNoCancleButtonDialog(
                    mMarathonAgeTeamViewHolder.bm_yhxy.context
                )
            })

        //报名人数
        var numTitle = "报名人数"
        if (mActivityGroupItemVOSX != null) {
            // When min equals max and max is non-zero, the label shows added/max in the accent
            // colour; for example 3 picked of a fixed 4 gives 3/4. Otherwise it shows the allowed
            // min and max range in the plain text colour, and numTitle drops its colon.
            if (mActivityGroupItemVOSX!!.teamMinCount == mActivityGroupItemVOSX!!.teamMaxCount && mActivityGroupItemVOSX!!.teamMaxCount != 0) {
                numTitle = "报名人数："
                mMarathonAgeTeamViewHolder.tv_min_max_person.text =
                    addPersonNum.toString() + "/" + mActivityGroupItemVOSX!!.teamMaxCount
                mMarathonAgeTeamViewHolder.tv_min_max_person.setTextColor(mMarathonAgeTeamViewHolder.tv_min_max_person.context.resources.getColor(
                    R.color.colorAccent
                ))
            } else {
                mMarathonAgeTeamViewHolder.tv_min_max_person.text = "（最少添加" + mActivityGroupItemVOSX!!.teamMinCount.toString() + "人，" +
                        "最多添加" + mActivityGroupItemVOSX!!.teamMaxCount + "人）"
                mMarathonAgeTeamViewHolder.tv_min_max_person.setTextColor(mMarathonAgeTeamViewHolder.tv_min_max_person.context.resources.getColor(
                    R.color.color343434
                ))
            }
            mMarathonAgeTeamViewHolder.tv_min_max_person_text.text = numTitle
        }
        // The contact phone is checked twice, first for emptiness and then for format, so each
        // case gets its own toast.
        mMarathonAgeTeamViewHolder.btn_sumbie.setOnClickListener {
            val teamName = mMarathonAgeTeamViewHolder.et_team_name.text.toString()
            if (TextUtils.isEmpty(teamName.trim())) {
                ToastUtil.showToast("请填写团队名")
                return@setOnClickListener
            }
            val leaderName = mMarathonAgeTeamViewHolder.et_leader_name.text.toString()
            if (TextUtils.isEmpty(leaderName.trim())) {
                ToastUtil.showToast("请填写联系人")
                return@setOnClickListener
            }
            val leaderPhone = mMarathonAgeTeamViewHolder.et_leader_phone.text.toString()
            if (TextUtils.isEmpty(leaderPhone.trim())) {
                ToastUtil.showToast("请填写手机号")
                return@setOnClickListener
            }
            if (!ValidatorUtil.isPhone(mMarathonAgeTeamViewHolder.et_leader_phone.text.toString().trim())
            ) {
                ToastUtil.showToast("请填写正确手机号")
                return@setOnClickListener
            }
            // A fixed size needs exactly teamMinCount members, while a range needs min <= count <=
            // max inclusive. In the range branch both counts must be non-null, because !! throws
            // otherwise. The whole check is skipped while the group bean is null.
            if (mActivityGroupItemVOSX != null) {
                if (mActivityGroupItemVOSX!!.teamMinCount == mActivityGroupItemVOSX!!.teamMaxCount) {
                    if (adapter.list.size != mActivityGroupItemVOSX!!.teamMinCount) {
                        ToastUtil.showToast("请添加" + mActivityGroupItemVOSX?.teamMinCount + "名运动员")
                        return@setOnClickListener
                    }
                } else {
                    if (adapter.list.size < mActivityGroupItemVOSX!!.teamMinCount!! || adapter.list.size > mActivityGroupItemVOSX!!.teamMaxCount!!) {
                        ToastUtil.showToast("请添加最少" + mActivityGroupItemVOSX?.teamMinCount + "名，最大" + mActivityGroupItemVOSX?.teamMaxCount + "名运动员")
                        return@setOnClickListener
                    }
                }
            }
            if (!mMarathonAgeTeamViewHolder.checkBox.isChecked) {
                ToastUtil.showToast("请先阅读并同意《参赛声明》")
                return@setOnClickListener
            }
            if (mApplyInfoBean != null) {
                // Texts are trimmed again before they are stored, matching what the checks saw.
                mApplyInfoBean?.teamName = mMarathonAgeTeamViewHolder.et_team_name.text.toString().trim()
                mApplyInfoBean?.leaderName = mMarathonAgeTeamViewHolder.et_leader_name.text.toString().trim()
                mApplyInfoBean?.leaderPhone = mMarathonAgeTeamViewHolder.et_leader_phone.text.toString().trim()
                val mSportsmanInfoBeans: MutableList<SportsmanInfo> = java.util.ArrayList()
                if (adapter.list != null && adapter.list.size > 0) {
                    // Each picked member bean becomes a fresh SportsmanInfo with its saved fields
                    // copied across, in list order.
                    for (data in adapter.list) {
                        val mSportsmanInfoBean = SportsmanInfo()
                        mSportsmanInfoBean.address = data.address
                        mSportsmanInfoBean.bloodType = data.bloodType
                        mSportsmanInfoBean.cityId = data.cityId
                        mSportsmanInfoBean.clothSize = data.clothSize
                        mSportsmanInfoBean.contactsName = data.contactsName
                        mSportsmanInfoBean.contactsPhone = data.contactsPhone
                        mSportsmanInfoBean.countryId = data.countryId
                        mSportsmanInfoBean.idcardBack = data.idcardBack
                        mSportsmanInfoBean.idcardFront = data.idcardFront
                        mSportsmanInfoBean.phoneNum = data.phoneNum
                        mSportsmanInfoBean.provinceId = data.provinceId
                        mSportsmanInfoBean.sportsmanIdcard = data.sportsmanIdcard
                        mSportsmanInfoBean.sportsmanName = data.sportsmanName
                        mSportsmanInfoBeans.add(mSportsmanInfoBean)
                    }
                }
                // The list is replaced rather than appended to, so repeated taps do not duplicate
                // athletes.
                mApplyInfoBean?.sportsmanInfos = mSportsmanInfoBeans
                CommonApplySubmitUtil.submit(
                    mMarathonAgeTeamViewHolder.btn_sumbie.context,
                    mApplyInfoBean
                )
            }
        }
    }

    /**
     * Binds the plain team form. It mirrors setMarathonAgeTeamView with different labels and
     * messages, and it builds its own nested adapter over the same personList, so both forms see
     * the same picks.
     */
    private fun setTeamView(mTeamViewHolder: TeamViewHolder) {
        mTeamViewHolder.addPersonRecycer.setVisibility(View.VISIBLE)
        mTeamViewHolder.addPersonRecycer.setHasFixedSize(false)
        mTeamViewHolder.addPersonRecycer.setNestedScrollingEnabled(false)
        mTeamViewHolder.addPersonRecycer.setLayoutManager(TeamLayoutManager(mTeamViewHolder, mTeamViewHolder.addPersonRecycer.getContext()))
        val mCommonApplyAdapter: CommonApplyAdapter =
                CommonApplyAdapter(this.personList)
        mCommonApplyAdapter.setJumpType(17)
        val footerView: View = LayoutInflater.from(mTeamViewHolder.addPersonRecycer.getContext()).inflate(R.layout.item_common_apply_footerview, null)
        mCommonApplyAdapter.addFooterView(footerView)
        var peopleNumber = 0
        // This local personList is the same object as the field; the listener below refers to the
        // field explicitly through this@CompetitionTypeAdapter.
        val personList = this.personList
        if (personList != null && personList.size > 0) {
            peopleNumber = personList.size
            if (mActivityGroupItemVOSX != null) {
                // Hide the add button once the team is full
                if (mActivityGroupItemVOSX?.teamMaxCount == personList.size) {
                    footerView.setVisibility(View.GONE)
                } else {
                    footerView.setVisibility(View.VISIBLE)
                }
            }
        } else {
            footerView.setVisibility(View.VISIBLE)
        }
        val ll_add_person = footerView.findViewById<LinearLayout>(R.id.ll_add_person)
        // Opens the member picker with the same extras and request code 11 as the marathon team
        // form. The context must be an Activity for the cast.
        ll_add_person.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent: Intent = Intent(ll_add_person.getContext(), CommonApplySelectActivity::class.java)
                intent.putExtra("JUMP_EXTRA", 3)
                if (mCompetitionUserSportsmanVO != null) {
                    intent.putExtra("data_defult", mCompetitionUserSportsmanVO as Serializable?)
                }
                intent.putParcelableArrayListExtra("select_list", this@CompetitionTypeAdapter.personList as ArrayList<out Parcelable>)
                intent.putExtra("competitionId", mActivityGroupItemVOSX?.competitionId ?: 0)
                intent.putExtra("max_count", mActivityGroupItemVOSX?.teamMaxCount ?: 0)
                (ll_add_person.getContext() as Activity).startActivityForResult(intent, 11)
            }
        })
        mTeamViewHolder.addPersonRecycer.setAdapter(mCommonApplyAdapter)
        mTeamViewHolder.ll_ydxy_root.setOnClickListener(TeamCheckClickListener(mTeamViewHolder))
        // The safety notice opens the agreement page.
        mTeamViewHolder.bm_aqxz.setOnClickListener(TeamAgreementClickListener(mTeamViewHolder))
        mTeamViewHolder.bm_yhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showNoCancleButtonDialog(mTeamViewHolder.bm_yhxy.getContext())
            }
        })
        if (mActivityGroupItemVOSX != null) {
            val textStr: String
            // A fixed team size shows "added/max", otherwise the allowed range
            if (mActivityGroupItemVOSX?.teamMinCount == mActivityGroupItemVOSX?.teamMaxCount && (mActivityGroupItemVOSX?.teamMaxCount == null || mActivityGroupItemVOSX?.teamMaxCount != 0)) {
                textStr = "运动员:"
                mTeamViewHolder.tv_min_max_person.setText(peopleNumber.toString() + "/" + mActivityGroupItemVOSX?.teamMaxCount)
                mTeamViewHolder.tv_min_max_person.setTextColor(mTeamViewHolder.tv_min_max_person.getContext().getResources().getColor(R.color.colorAccent))
            } else {
                textStr = "运动员"
                mTeamViewHolder.tv_min_max_person.setText("（最少添加" + mActivityGroupItemVOSX?.teamMinCount + "人，最多添加" + mActivityGroupItemVOSX?.teamMaxCount + "人）")
                mTeamViewHolder.tv_min_max_person.setTextColor(mTeamViewHolder.tv_min_max_person.getContext().getResources().getColor(R.color.color343434))
            }
            mTeamViewHolder.tv_min_max_person_text.setText(textStr)
        }
        mTeamViewHolder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (TextUtils.isEmpty(mTeamViewHolder.et_team_name.getText().toString().trim())) {
                    ToastUtil.showToast("请填写球队名")
                    return
                }
                if (TextUtils.isEmpty(mTeamViewHolder.et_leader_name.getText().toString().trim())) {
                    ToastUtil.showToast("请填写领队姓名")
                    return
                }
                // One branch covers both an empty and a malformed leader phone. The toast text is
                // chosen by whether the trimmed text is empty.
                if (TextUtils.isEmpty(mTeamViewHolder.et_leader_phone.getText().toString().trim())
                        || !ValidatorUtil.Companion.isPhone(mTeamViewHolder.et_leader_phone.getText().toString().trim())) {
                    var str: String = mTeamViewHolder.et_leader_phone.getText().toString().trim()
                    ToastUtil.showToast(if (TextUtils.isEmpty(str)) "请填写领队手机号" else "请填写正确领队手机号")
                    return
                }
                if (mActivityGroupItemVOSX != null) {
                    // A fixed size needs exactly teamMinCount members. A range needs the nested
                    // list size between the two counts, and there !! requires both counts to be
                    // non-null.
                    if (mActivityGroupItemVOSX?.teamMinCount == mActivityGroupItemVOSX?.teamMaxCount) {
                        if (mCommonApplyAdapter.list.size != mActivityGroupItemVOSX?.teamMinCount) {
                            ToastUtil.showToast("请添加" + mActivityGroupItemVOSX?.teamMinCount + "名运动员")
                            return
                        }
                    } else {
                        if (mCommonApplyAdapter.list.size < mActivityGroupItemVOSX?.teamMinCount!! || mCommonApplyAdapter.list.size > mActivityGroupItemVOSX?.teamMaxCount!!) {
                            ToastUtil.showToast("请添加最少" + mActivityGroupItemVOSX?.teamMinCount + "名，最大" + mActivityGroupItemVOSX?.teamMaxCount + "名运动员")
                            return
                        }
                    }
                }
                if (!mTeamViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return
                }
                if (mApplyInfoBean != null) {
                    mApplyInfoBean?.teamName = mTeamViewHolder.et_team_name.getText().toString().trim()
                    mApplyInfoBean?.leaderName = mTeamViewHolder.et_leader_name.getText().toString().trim()
                    mApplyInfoBean?.leaderPhone = mTeamViewHolder.et_leader_phone.getText().toString().trim()
                    // Each picked member is copied field by field into a new SportsmanInfo,
                    // keeping list order.
                    val mList: MutableList<SportsmanInfo> = java.util.ArrayList<SportsmanInfo>()
                    if (mCommonApplyAdapter.list != null && mCommonApplyAdapter.list.size > 0) {
                        for (mUserSportsmanBean in mCommonApplyAdapter.list) {
                            val mSportsmanInfoBean: SportsmanInfo = SportsmanInfo()
                            mSportsmanInfoBean.address = mUserSportsmanBean.address
                            mSportsmanInfoBean.bloodType = mUserSportsmanBean.bloodType
                            mSportsmanInfoBean.cityId = mUserSportsmanBean.cityId
                            mSportsmanInfoBean.clothSize = mUserSportsmanBean.clothSize
                            mSportsmanInfoBean.contactsName = mUserSportsmanBean.contactsName
                            mSportsmanInfoBean.contactsPhone = mUserSportsmanBean.contactsPhone
                            mSportsmanInfoBean.countryId = mUserSportsmanBean.countryId
                            mSportsmanInfoBean.idcardBack = mUserSportsmanBean.idcardBack
                            mSportsmanInfoBean.idcardFront = mUserSportsmanBean.idcardFront
                            mSportsmanInfoBean.phoneNum = mUserSportsmanBean.phoneNum
                            mSportsmanInfoBean.provinceId = mUserSportsmanBean.provinceId
                            mSportsmanInfoBean.sportsmanIdcard = mUserSportsmanBean.sportsmanIdcard
                            mSportsmanInfoBean.sportsmanName = mUserSportsmanBean.sportsmanName
                            mList.add(mSportsmanInfoBean)
                        }
                    }
                    // Replacing the athlete list means tapping submit again does not duplicate
                    // athletes.
                    mApplyInfoBean?.sportsmanInfos = mList
                    CommonApplySubmitUtil.submit(mTeamViewHolder.btn_sumbie.getContext(), mApplyInfoBean)
                }
            }
        })
    }

    /**
     * 马拉松报名信息的填写展示
     */
    private fun setMarathonAgeView(mMarathonAgeViewHolder: MarathonAgeViewHolder) {

        // The pickers, photos and agreement links are the Marathon* listener classes.
        mMarathonAgeViewHolder.ll_ydxy_root.setOnClickListener(MarathonAgeCheckClickListener(mMarathonAgeViewHolder))
        // The safety-notice link and the agreement row use listener objects built with this
        // holder.
        mMarathonAgeViewHolder.bm_aqxz.setOnClickListener(MarathonAgeAgreementClickListener(mMarathonAgeViewHolder))

        mMarathonAgeViewHolder.bm_yhxy
            .setOnClickListener { showNoCancleButtonDialog(mMarathonAgeViewHolder.bm_yhxy.context) }

        // Every field here is required regardless of mCompetitionUserSportsmanVO. The order is
        // name, ID, phone, blood, region, county, address, cloth size, emergency contact, its
        // phone, photos, then agreement, and the first failure ends the tap.
        mMarathonAgeViewHolder.btn_sumbie
            .setOnClickListener {
                val ed_name = mMarathonAgeViewHolder.et_name.text.toString().trim()
                val ed_idcard = mMarathonAgeViewHolder.et_idcard.text.toString().trim()
                val ed_phone = mMarathonAgeViewHolder.et_phone.text.toString().trim()
                if (TextUtils.isEmpty(ed_name)) {
                    ToastUtil.showToast("请输入正确的姓名")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(ed_idcard) || !RegexUtil.isRealIDCard(ed_idcard)) {
                    ToastUtil.showToast("请输入正确的身份证号码")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(ed_phone) || !ValidatorUtil.isPhone(ed_phone)) {
                    ToastUtil.showToast("请输入正确的手机号")
                    return@setOnClickListener
                }

                // Blood, region, county and cloth size are checked through their shown labels. The
                // values actually submitted come from bloodId, provinceId, cityId, countryId and
                // clothSizeId.
                val tv_xx = mMarathonAgeViewHolder.tv_blood.text.toString().trim()
                if (TextUtils.isEmpty(tv_xx)) {
                    ToastUtil.showToast("请选择血型")
                    return@setOnClickListener
                }

                val tv_country = mMarathonAgeViewHolder.tv_country.text.toString().trim()
                if (TextUtils.isEmpty(tv_country)) {
                    ToastUtil.showToast("请选择所在省市")
                    return@setOnClickListener
                }

                val tv_country_content = mMarathonAgeViewHolder.tv_country_content.text.toString().trim()
                if (TextUtils.isEmpty(tv_country_content)) {
                    ToastUtil.showToast("请选择所在区域")
                    return@setOnClickListener
                }

                val ed_address = mMarathonAgeViewHolder.et_address.text.toString().trim()
                if (TextUtils.isEmpty(ed_address)) {
                    ToastUtil.showToast("请输入详细地址")
                    return@setOnClickListener
                }

                val tv_csf = mMarathonAgeViewHolder.tv_csf.text.toString().trim()
                if (TextUtils.isEmpty(tv_csf)) {
                    ToastUtil.showToast("请选择参赛服尺寸")
                    return@setOnClickListener
                }

                val ed_jjlxr = mMarathonAgeViewHolder.et_jjlxr.text.toString().trim()
                if (TextUtils.isEmpty(ed_jjlxr)) {
                    ToastUtil.showToast("请输入紧急联系人")
                    return@setOnClickListener
                }

                val ed_jjlxrdh = mMarathonAgeViewHolder.et_jjlxrdh.text.toString().trim()
                // The emergency contact phone must be non-empty and also pass
                // ValidatorUtil.isPhone.
                if (TextUtils.isEmpty(ed_jjlxrdh) || !ValidatorUtil.isPhone(ed_jjlxrdh)) {
                    ToastUtil.showToast("请输入紧急联系人电话")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                    ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl)) "请上传身份证正面" else "请上传身份证背面")
                    return@setOnClickListener
                }

                if (!mMarathonAgeViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return@setOnClickListener
                }

                // let serves only as a null guard here; the body reads the adapter's fields and
                // refers to the bean through this.mApplyInfoBean.
                mApplyInfoBean?.let{
                    val mSportsmanInfoList: MutableList<SportsmanInfo> = ArrayList()
                    val mSportsmanInfo = SportsmanInfo()
                    mSportsmanInfo.sportsmanName = ed_name
                    mSportsmanInfo.sportsmanIdcard = ed_idcard // 运动员身份证号
                    mSportsmanInfo.phoneNum = ed_phone // 运动员手机号
                    mSportsmanInfo.bloodType = bloodId // 血型
                    mSportsmanInfo.provinceId = provinceId // 所在省份
                    mSportsmanInfo.cityId = cityId // 所在城市
                    mSportsmanInfo.countryId = countryId // 所在区域
                    mSportsmanInfo.address = ed_address // 详细地址
                    mSportsmanInfo.clothSize = clothSizeId // 参赛服尺寸
                    mSportsmanInfo.contactsName = ed_jjlxr // 紧急联系人姓名
                    mSportsmanInfo.contactsPhone = ed_jjlxrdh // 紧急联系人电话
                    mSportsmanInfo.idcardFront = fontUrl // 身份证正面
                    mSportsmanInfo.idcardBack = backUrl // 身份证背面
                    mSportsmanInfoList.add(mSportsmanInfo)

                    // The sportsman list is replaced, not appended to, so exactly one entry is
                    // sent.
                    mApplyInfoBean?.sportsmanInfos = mSportsmanInfoList

                    CommonApplySubmitUtil.submit(mMarathonAgeViewHolder.btn_sumbie.context, this.mApplyInfoBean)

                }
            }

        // Shows the current shared URLs before the prefill below, which may replace them with the
        // saved ones.
        if (!TextUtils.isEmpty(fontUrl)) {
            GlideUtils.setImageByUrl(
                mMarathonAgeViewHolder.img_font.context, fontUrl, mMarathonAgeViewHolder.img_font
            )
        }
        if (!TextUtils.isEmpty(backUrl)) {
            GlideUtils.setImageByUrl(
                mMarathonAgeViewHolder.img_back.context, backUrl, mMarathonAgeViewHolder.img_back
            )
        }

        mMarathonAgeViewHolder.img_font.setOnClickListener(MarathonAgeFontClickListener(mMarathonAgeViewHolder))
        mMarathonAgeViewHolder.img_back.setOnClickListener(MarathonAgeBackClickListener(mMarathonAgeViewHolder))
        // The blood, cloth-size and region listeners receive the adapter as well as the holder,
        // while the photo listeners get only the holder.
        mMarathonAgeViewHolder.ll_blood.setOnClickListener(MarathonBloodClickListener(this, mMarathonAgeViewHolder))
        mMarathonAgeViewHolder.tv_csf.setOnClickListener(MarathonClothSizeClickListener(this, mMarathonAgeViewHolder))
        mMarathonAgeViewHolder.ll_city.setOnClickListener(MarathonCityClickListener(this, mMarathonAgeViewHolder))
        mMarathonAgeViewHolder.ll_country.setOnClickListener(MarathonAgeCountyClickListener(this, mMarathonAgeViewHolder))

        // This prefill has no prefilled guard, so every bind copies the first saved entry back
        // into the fields.
        if (mApplyInfoBean != null) {
            // 基础数据
            if (mApplyInfoBean?.sportsmanInfos != null) {
                val mList2 = mApplyInfoBean?.sportsmanInfos
                if (mList2 != null && mList2.isNotEmpty()) {
                    val mSportInfo = mList2[0]
                    if (!TextUtils.isEmpty(mSportInfo.sportsmanName)) {
                        mMarathonAgeViewHolder.et_name.setText(mSportInfo.sportsmanName)
                        mSportInfo.sportsmanName?.let {
                            mMarathonAgeViewHolder.et_name.setSelection(it.length)
                        }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.sportsmanIdcard)) {
                        mMarathonAgeViewHolder.et_idcard.setText(mSportInfo.sportsmanIdcard)
                    }
                    if (!TextUtils.isEmpty(mSportInfo.phoneNum)) {
                        mMarathonAgeViewHolder.et_phone.setText(mSportInfo.phoneNum)
                    }
                    if (!TextUtils.isEmpty(mSportInfo.bloodType)) {
                        // Saved blood and cloth values pass through BloodUtils.getBlood and
                        // ClothSizeUtil.getCloth before they are shown.
                        mMarathonAgeViewHolder.tv_blood.text = mSportInfo.bloodType?.let { BloodUtils.getBlood(it) }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.provinceName) && !TextUtils.isEmpty(
                            mSportInfo.cityName
                        )
                    ) {
                        // Province and city names are joined with no separator for the label.
                        // Their ids are written back to the adapter so submit sends them, and a
                        // null id becomes 0.
                        mMarathonAgeViewHolder.tv_country.text =
                            mSportInfo.provinceName + mSportInfo.cityName
                        provinceId = mSportInfo.provinceId ?: 0
                        cityId = mSportInfo.cityId ?: 0L
                    }
                    if (!TextUtils.isEmpty(mSportInfo.countryName)) {
                        mMarathonAgeViewHolder.tv_country_content.text = mSportInfo.countryName
                        countryId = mSportInfo.countryId ?: 0L
                    }
                    if (!TextUtils.isEmpty(mSportInfo.address)) {
                        mMarathonAgeViewHolder.et_address.setText(mSportInfo.address)
                    }
                    if (!TextUtils.isEmpty(mSportInfo.clothSize)) {
                        mMarathonAgeViewHolder.tv_csf.text = mSportInfo.clothSize?.let { ClothSizeUtil.getCloth(it) }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.contactsName)) {
                        mMarathonAgeViewHolder.et_jjlxr.setText(mSportInfo.contactsName)
                    }
                    if (!TextUtils.isEmpty(mSportInfo.contactsPhone)) {
                        mMarathonAgeViewHolder.et_jjlxrdh.setText(mSportInfo.contactsPhone)
                    }

                    if (!TextUtils.isEmpty(mSportInfo.idcardFront)) {
                        this.fontUrl = mSportInfo.idcardFront.toString()
                        mSportInfo.idcardFront?.let { GlideUtils.setImageByUrl(mMarathonAgeViewHolder.img_font.context,
                            it, mMarathonAgeViewHolder.img_font) }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.idcardBack)) {
                        this.backUrl = mSportInfo.idcardBack.toString()
                        mSportInfo.idcardBack?.let { GlideUtils.setImageByUrl(mMarathonAgeViewHolder.img_back.context,
                            it, mMarathonAgeViewHolder.img_back) }
                    }
                }
            }
        }
    }

    // Binds the one-person registration form: shows the required fields, validates and submits
    // the inputs, and fills the form from previously stored sportsman data.
    private fun setOnePersonHttpView(mOnePersonHttpViewHolder: OnePersonHttpViewHolder) {
        // ll_ydy_root is hidden on every bind of this form.
        mOnePersonHttpViewHolder.ll_ydy_root.visibility = View.GONE
        // Row visibility and the submit handler are set only while the requirement bean is
        // present. Without it the layout keeps its own visibility and the submit button gets no
        // listener from this bind.
        mCompetitionUserSportsmanVO?.run {
            setViewShowOrInVisiable(sportsmanName, mOnePersonHttpViewHolder.ll_sportsmanName, mOnePersonHttpViewHolder.tv_sportsmanName_must)
            setViewShowOrInVisiable(sportsmanIdcard, mOnePersonHttpViewHolder.ll_sportsmanIdcard, mOnePersonHttpViewHolder.tv_sportsmanIdcard_must)
            setViewShowOrInVisiable(phoneNum, mOnePersonHttpViewHolder.ll_phone_number, mOnePersonHttpViewHolder.tv_phone_number_must)
            setViewShowOrInVisiable(bloodType, mOnePersonHttpViewHolder.ll_blood, mOnePersonHttpViewHolder.tv_blood_must)
            // belongRegion controls both the province-city row and the county row.
            setViewShowOrInVisiable(belongRegion, mOnePersonHttpViewHolder.ll_city, mOnePersonHttpViewHolder.tv_city_must)
            setViewShowOrInVisiable(belongRegion, mOnePersonHttpViewHolder.ll_country, mOnePersonHttpViewHolder.tv_country_must)
            setViewShowOrInVisiable(address, mOnePersonHttpViewHolder.ll_address, mOnePersonHttpViewHolder.tv_address_must)
            setViewShowOrInVisiable(clothSize, mOnePersonHttpViewHolder.ll_clothsize, mOnePersonHttpViewHolder.tv_clothsize_must)
            setViewShowOrInVisiable(contactsName, mOnePersonHttpViewHolder.ll_contactsName, mOnePersonHttpViewHolder.tv_contactsName_must)
            setViewShowOrInVisiable(contactsPhone, mOnePersonHttpViewHolder.ll_contactsPhone, mOnePersonHttpViewHolder.tv_contactsPhone_must)
            setViewShowOrInVisiable(idcard, mOnePersonHttpViewHolder.ll_idcard, mOnePersonHttpViewHolder.tv_idcard_must)


            // Each check passes the field's flag, so only fields flagged "1" are validated. Codes
            // 5 and 11 both follow belongRegion, checking province-city first and then county.
            // Code 10 checks the shared photo URLs instead of the view it is given.
            mOnePersonHttpViewHolder.btn_sumbie.setOnClickListener {

                if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanName, mOnePersonHttpViewHolder.et_name, 1)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanIdcard, mOnePersonHttpViewHolder.et_idcard, 2)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.phoneNum, mOnePersonHttpViewHolder.et_phone, 3)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.bloodType, mOnePersonHttpViewHolder.tv_blood, 4)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion, mOnePersonHttpViewHolder.tv_country, 5)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion, mOnePersonHttpViewHolder.tv_country_content, 11)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.address, mOnePersonHttpViewHolder.et_address, 6)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.clothSize, mOnePersonHttpViewHolder.tv_csf, 7)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsName, mOnePersonHttpViewHolder.et_jjlxr, 8)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsPhone, mOnePersonHttpViewHolder.et_jjlxrdh, 9)) return@setOnClickListener

                if (!setOnClickState(mCompetitionUserSportsmanVO?.idcard, mOnePersonHttpViewHolder.tv_idcard_must, 10)) return@setOnClickListener

                if (!mOnePersonHttpViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return@setOnClickListener
                }


                //组装数据
                mApplyInfoBean?.run {

                    // This local mList shadows the adapter's ball-team member list of the same
                    // name.
                    val mList = mutableListOf<SportsmanInfo>()
                    val mSportsmanInfo = SportsmanInfo()
                    mSportsmanInfo.sportsmanName = mOnePersonHttpViewHolder.et_name.text.toString().trim()
                    mSportsmanInfo.sportsmanIdcard = mOnePersonHttpViewHolder.et_idcard.text.toString().trim()
                    mSportsmanInfo.phoneNum = mOnePersonHttpViewHolder.et_phone.text.toString().trim()
                    // Picker values come from the id and code fields, not from the labels the
                    // checks above read.
                    mSportsmanInfo.bloodType = bloodId
                    mSportsmanInfo.provinceId = provinceId
                    mSportsmanInfo.cityId = cityId
                    mSportsmanInfo.countryId = countryId
                    mSportsmanInfo.address = mOnePersonHttpViewHolder.et_address.text.toString().trim()
                    mSportsmanInfo.clothSize = clothSizeId
                    mSportsmanInfo.contactsName = mOnePersonHttpViewHolder.et_jjlxr.text.toString().trim()
                    mSportsmanInfo.contactsPhone = mOnePersonHttpViewHolder.et_jjlxrdh.text.toString().trim()

                    mSportsmanInfo.idcardFront = fontUrl
                    mSportsmanInfo.idcardBack = backUrl

                    mList.add(mSportsmanInfo)

                    // The list is replaced, so a repeated submit leaves exactly one entry.
                    mApplyInfoBean?.sportsmanInfos = mList
                    CommonApplySubmitUtil.submit(mOnePersonHttpViewHolder.btn_sumbie.context, mApplyInfoBean)
                }
            }
        }


        if (!TextUtils.isEmpty(fontUrl)) GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_font.context, fontUrl, mOnePersonHttpViewHolder.img_font)
        if (!TextUtils.isEmpty(backUrl)) GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_back.context, backUrl, mOnePersonHttpViewHolder.img_back)
        // The photo dialogs answer in CompetitionTypeActivity, which uploads and calls setPic.
        mOnePersonHttpViewHolder.img_font.setOnClickListener(OnePersonFontClickListener(mOnePersonHttpViewHolder))
        mOnePersonHttpViewHolder.img_back.setOnClickListener(OnePersonBackClickListener(mOnePersonHttpViewHolder))


        // The outer run only requires sportsmanInfos to be non-null. The takeIf then needs at
        // least one entry and prefilled still false, and it sets prefilled before filling. So
        // rebinds after a photo upload or a pick leave the user's edits alone until
        // setApplyInfoBean resets the flag.
        mApplyInfoBean?.sportsmanInfos?.run {

            mApplyInfoBean?.run {
                sportsmanInfos?.takeIf { it.size > 0 && !prefilled }?.let {
                    prefilled = true
                    val mSportInfo = it[0]
                    if (!TextUtils.isEmpty(mSportInfo.sportsmanName)) {
                        mOnePersonHttpViewHolder.et_name.setText(mSportInfo.sportsmanName)
                        mOnePersonHttpViewHolder.et_name.setSelection(mSportInfo.sportsmanName?.length
                                ?: 0)
                    }

                    if (!TextUtils.isEmpty(mSportInfo.sportsmanIdcard)) mOnePersonHttpViewHolder.et_idcard.setText(mSportInfo.sportsmanIdcard)
                    if (!TextUtils.isEmpty(mSportInfo.phoneNum)) mOnePersonHttpViewHolder.et_phone.setText(mSportInfo.phoneNum)
                    if (!TextUtils.isEmpty(mSportInfo.bloodType)) {
                        // Unlike the marathon prefill, this one also copies the saved blood and
                        // cloth codes into bloodId and clothSizeId. An untouched picker therefore
                        // still submits the saved value.
                        bloodId = mSportInfo.bloodType.toString()
                        mOnePersonHttpViewHolder.tv_blood.text = mSportInfo.bloodType?.let { it1 -> BloodUtils.getBlood(it1) }
                    }

                    if(!TextUtils.isEmpty(mSportInfo.provinceName)&&!TextUtils.isEmpty(mSportInfo.cityName)){
                        mOnePersonHttpViewHolder.tv_country.text=mSportInfo.provinceName+mSportInfo.cityName
                        // The province and city ids are copied only when both names are present,
                        // so the label and the submitted ids come from the same saved entry.
                        provinceId=mSportInfo.provinceId?: 0
                        cityId=mSportInfo.cityId?: 0
                    }

                    if(!TextUtils.isEmpty(mSportInfo.countryName)){
                        mOnePersonHttpViewHolder.tv_country_content.text=mSportInfo.countryName
                        countryId=mSportInfo.countryId?: 0
                    }
                    if (!TextUtils.isEmpty(mSportInfo.address)) mOnePersonHttpViewHolder.et_address.setText(mSportInfo.address)

                    if (!TextUtils.isEmpty(mSportInfo.clothSize)) {
                        clothSizeId = mSportInfo.clothSize.toString()
                        mOnePersonHttpViewHolder.tv_csf.text = mSportInfo.clothSize?.let { it1 -> ClothSizeUtil.getCloth(it1) }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.contactsName)) mOnePersonHttpViewHolder.et_jjlxr.setText(mSportInfo.contactsName)
                    if (!TextUtils.isEmpty(mSportInfo.contactsPhone)) mOnePersonHttpViewHolder.et_jjlxrdh.setText(mSportInfo.contactsPhone)

                    if (!TextUtils.isEmpty(mSportInfo.idcardFront)) {
                        fontUrl = mSportInfo.idcardFront.toString()
                        mSportInfo.idcardFront?.let { it1 ->
                            GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_font.context, it1, mOnePersonHttpViewHolder.img_font)
                        }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.idcardBack)) {
                        backUrl = mSportInfo.idcardBack.toString()
                        mSportInfo.idcardBack?.let { it1 ->
                            GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_back.context, it1, mOnePersonHttpViewHolder.img_back)
                        }
                    }
                }
            }

            // These picker listeners receive the adapter as well as the holder, and each bind
            // replaces them.
            mOnePersonHttpViewHolder.ll_blood.setOnClickListener(OnePersonBloodClickListener(this@CompetitionTypeAdapter, mOnePersonHttpViewHolder))
            mOnePersonHttpViewHolder.tv_csf.setOnClickListener(OnePersonClothSizeClickListener(this@CompetitionTypeAdapter, mOnePersonHttpViewHolder))
            mOnePersonHttpViewHolder.ll_city.setOnClickListener(OnePersonCityClickListener(this@CompetitionTypeAdapter, mOnePersonHttpViewHolder))
            mOnePersonHttpViewHolder.ll_country.setOnClickListener(CountryClickListener(this@CompetitionTypeAdapter, mOnePersonHttpViewHolder))

            mOnePersonHttpViewHolder.ll_ydxy_root.setOnClickListener(OnePersonCheckClickListener(mOnePersonHttpViewHolder))
            //安全须知
            mOnePersonHttpViewHolder.bm_aqxz.setOnClickListener(OnePersonAgreementClickListener(mOnePersonHttpViewHolder))
            //用户协议
            mOnePersonHttpViewHolder.bm_yhxy.setOnClickListener { showNoCancleButtonDialog(mOnePersonHttpViewHolder.bm_yhxy.context) }


        }
    }


    /**
     * @description 验证
     * @param shotToastType 错误提示类型
     */
    private fun setOnClickState(type: String?, inputView: TextView, shotToastType: Int): Boolean {
        // Only flag "1" runs a check; "2", "3", null or any other value return true without
        // looking at the input. Under "1", shotToastType picks the rule: 1 name, 2 ID, 3 phone, 4
        // blood, 5 province-city, 6 address, 7 cloth size, 8 emergency contact, 9 its phone, 10
        // photos, 11 county. Text is trimmed of characters at or below space first. For example,
        // flag "1", code 3 and an empty field give the phone toast and false, so the caller stops.
        when (type) {
            "1" -> run {
                when (shotToastType) {
                    1 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的姓名")
                        return false
                    }
                    // The trimmed text must be non-empty and pass RegexUtil.isRealIDCard.
                    2 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !RegexUtil.isRealIDCard(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的身份证号码")
                        return false
                    }
                    3 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !ValidatorUtil.isPhone(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入正确的手机号")
                        return false
                    }
                    4 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择血型")
                        return false
                    }
                    5 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择所在省市")
                        return false
                    }
                    6 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入详细地址")
                        return false
                    }
                    7 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择参赛服尺寸")
                        return false
                    }
                    8 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入紧急联系人")
                        return false
                    }
                    // The emergency contact phone must be non-empty and pass
                    // ValidatorUtil.isPhone, just like code 3.
                    9 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' }) || !ValidatorUtil.isPhone(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请输入紧急联系人电话")
                        return false
                    }
                    // inputView is not read for code 10. Both shared URLs must be set, and a
                    // missing front is reported before a missing back.
                    10 -> {
                        if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                            ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl)) "请上传身份证正面" else "请上传身份证背面")
                            return false
                        }
                    }
                    11 -> if (TextUtils.isEmpty(inputView.text.toString().trim { it <= ' ' })) {
                        ToastUtil.showToast("请选择所在区域")
                        return false
                    }
                }
            }
            "2" -> return true
            "3" -> return true
        }
        return true
    }

    /**
     * @description 根据type设置view显示状态
     * @param type 类型
     * @param view 需要显隐的view
     * @param mustView  是否必填
     */
    private fun setViewShowOrInVisiable(type: String?, view: View, mustView: View) {
        // Flag "1" shows the row and its required marker. "2" shows the row with the marker
        // INVISIBLE, so it still takes up its space. "3" sets the row to GONE. Null or any other
        // value leaves both views as they were, so a recycled holder keeps the visibility from its
        // previous bind.
        when (type) {
            "1" -> {
                view.setVisibility(View.VISIBLE)
                mustView.setVisibility(View.VISIBLE)
            }
            "2" -> {
                view.setVisibility(View.VISIBLE)
                mustView.setVisibility(View.INVISIBLE)
            }
            "3" -> {
                view.setVisibility(View.GONE)
                mustView.setVisibility(View.INVISIBLE)
            }
        }
    }

    inner class PersonAgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // <editor-fold defaultstate="collapsed" desc="获取各种控件">
        val ll_ydxy_root: LinearLayout
        /**
         * This holder and TeamViewHolder look up the checkbox as agreementCheckBox, while the
         * other holders use cb_bm.
         */
        val checkBox: CheckBox //勾选框
        val bm_yhxy: TextView //免责协议
        val bm_aqxz: TextView//安全须知必填
        val btn_sumbie: Button //报名
        val et_name: EditText
        val ed_idcard: EditText
        val ed_phone: EditText
        val img_card_font: ImageView
        val img_card_back: ImageView

        // </editor-fold>
        init {
            // <editor-fold defaultstate="collapsed" desc="//初始化控件">
            ll_ydxy_root = view.findViewById<View>(R.id.ll_ydxy_root) as LinearLayout
            //勾选框
            checkBox = view.findViewById<CheckBox>(R.id.agreementCheckBox)
            //免责协议
            bm_yhxy = view.findViewById<TextView>(R.id.bm_yhxy)
            //安全须知必填
            bm_aqxz = view.findViewById<TextView>(R.id.bm_aqxz)
            //报名
            btn_sumbie = view.findViewById<Button>(R.id.btn_sumbie)
            // Input fields read by the submit and written by the prefill in setPersonAgeView. They
            // are looked up once, when the holder is created.
            et_name = view.findViewById<EditText>(R.id.et_name)
            ed_idcard = view.findViewById<EditText>(R.id.ed_idcard)
            ed_phone = view.findViewById<EditText>(R.id.ed_phone)
            img_card_font = view.findViewById<ImageView>(R.id.img_card_font)
            img_card_back = view.findViewById<ImageView>(R.id.img_card_back)
            // </editor-fold>
        }
    }

    //团队
    inner class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // <editor-fold defaultstate="collapsed" desc="获取各种控件">
        val ll_ydxy_root: LinearLayout
        val checkBox: CheckBox //勾选框
        val bm_yhxy: TextView //免责协议
        val bm_aqxz: TextView//安全须知必填
        val btn_sumbie: Button //报名
        val et_team_name: EditText
        val et_leader_name: EditText
        val et_leader_phone: EditText
        /**
         * Nested list of picked members, filled by setTeamView with a CommonApplyAdapter and an
         * add footer.
         */
        val addPersonRecycer: RecyclerView
        val tv_min_max_person: TextView
        val tv_min_max_person_text: TextView

        // </editor-fold>
        init {
            // <editor-fold defaultstate="collapsed" desc="//初始化控件">
            addPersonRecycer = view.findViewById<RecyclerView>(R.id.addPersonRecycer)
            et_team_name = view.findViewById<EditText>(R.id.et_team_name)
            et_leader_name = view.findViewById<EditText>(R.id.et_leader_name)
            et_leader_phone = view.findViewById<EditText>(R.id.et_leader_phone)
            // Count label and its title, set by setTeamView only while the group bean is present.
            tv_min_max_person = view.findViewById<TextView>(R.id.tv_min_max_person)
            tv_min_max_person_text = view.findViewById<TextView>(R.id.tv_min_max_person_text)
            ll_ydxy_root = view.findViewById<View>(R.id.ll_ydxy_root) as LinearLayout
            //勾选框
            checkBox = view.findViewById<CheckBox>(R.id.agreementCheckBox)
            //免责协议
            bm_yhxy = view.findViewById<TextView>(R.id.bm_yhxy)
            //安全须知必填
            bm_aqxz = view.findViewById<TextView>(R.id.bm_aqxz)
            //报名
            btn_sumbie = view.findViewById<Button>(R.id.btn_sumbie)
            // </editor-fold>
        }
    }

    //一人
    inner class OnePersonHttpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Lookups run once, when the holder is built, and are reused on every bind; the layout
         * must hold every id.
         */
        val ll_ydy_root: LinearLayout = view.findViewById(R.id.ll_ydy_root)
        /**
         * Each configurable row comes as a container, a required marker and an input, matching the
         * view and marker pair that setViewShowOrInVisiable takes.
         */
        val ll_sportsmanName: LinearLayout = view.findViewById(R.id.ll_sportsman_name)
        val tv_sportsmanName_must: TextView = view.findViewById(R.id.tv_sportsman_name_must)
        val et_name: EditText = view.findViewById(R.id.et_name)
        val ll_sportsmanIdcard: LinearLayout = view.findViewById(R.id.ll_sportsman_idcard)
        val tv_sportsmanIdcard_must: TextView = view.findViewById(R.id.tv_sportsman_idcard_must)
        val et_idcard: EditText = view.findViewById(R.id.et_idcard)
        val ll_phone_number: LinearLayout = view.findViewById(R.id.ll_phone_number)
        val tv_phone_number_must: TextView = view.findViewById(R.id.tv_phone_number_must)
        val et_phone: EditText = view.findViewById(R.id.et_phone)
        val ll_blood: LinearLayout = view.findViewById(R.id.ll_blood)
        val tv_blood_must: TextView = view.findViewById(R.id.tv_blood_must)
        val tv_blood: TextView = view.findViewById(R.id.tv_blood)
        val ll_city: LinearLayout = view.findViewById(R.id.ll_city)
        val tv_city_must: TextView = view.findViewById(R.id.tv_city_must)
        val tv_country: TextView = view.findViewById(R.id.tv_country)
        val ll_country: LinearLayout = view.findViewById(R.id.ll_country)
        val tv_country_must: TextView = view.findViewById(R.id.tv_country_must)
        val tv_country_content: TextView = view.findViewById(R.id.tv_country_content)
        val ll_address: LinearLayout = view.findViewById(R.id.ll_address)
        val tv_address_must: TextView = view.findViewById(R.id.tv_address_must)
        val et_address: EditText = view.findViewById(R.id.et_address)
        val ll_clothsize: LinearLayout = view.findViewById(R.id.ll_clothsize)
        val tv_clothsize_must: TextView = view.findViewById(R.id.tv_cloth_size_must)
        val tv_csf: TextView = view.findViewById(R.id.tv_csf)
        val ll_contactsName: LinearLayout = view.findViewById(R.id.ll_contacts_name)
        val tv_contactsName_must: TextView = view.findViewById(R.id.tv_contacts_name_must)
        val et_jjlxr: EditText = view.findViewById(R.id.et_jjlxr)
        val ll_contactsPhone: LinearLayout = view.findViewById(R.id.ll_contacts_phone)
        val tv_contactsPhone_must: TextView = view.findViewById(R.id.tv_contacts_phone_must)
        val et_jjlxrdh: EditText = view.findViewById(R.id.et_jjlxrdh)
        val ll_idcard: LinearLayout = view.findViewById(R.id.ll_idcard)
        val tv_idcard_must: TextView = view.findViewById(R.id.tv_idcard_must)
        val img_font: ImageView = view.findViewById(R.id.img_font)
        val img_back: ImageView = view.findViewById(R.id.img_back)
        val ll_ydxy_root: LinearLayout = view.findViewById(R.id.ll_ydxy_root)
        /**
         * This form's agreement box uses the cb_bm id.
         */
        val checkBox: CheckBox = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button = view.findViewById(R.id.btn_sumbie)
    }


    //团队
    inner class TeamBakeFootHttpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_ydxy_root: LinearLayout = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button = view.findViewById(R.id.btn_sumbie)
        /**
         * This holder looks up no per-member fields; the only per-member views sit inside this
         * nested list.
         */
        val addPersonRecycer: RecyclerView = view.findViewById(R.id.addPersonRecycer)
    }


    //马拉松一人
    inner class MarathonAgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Uses the same input ids as the one-person holder but skips the row containers and
         * required markers, since setMarathonAgeView never hides a field.
         */
        val et_name: EditText = view.findViewById(R.id.et_name)
        val et_idcard: EditText = view.findViewById(R.id.et_idcard)
        val et_phone: EditText = view.findViewById(R.id.et_phone)
        val ll_blood: LinearLayout = view.findViewById(R.id.ll_blood)
        val tv_blood: TextView = view.findViewById(R.id.tv_blood)
        val ll_city: LinearLayout = view.findViewById(R.id.ll_city)
        val tv_country: TextView = view.findViewById(R.id.tv_country)
        val ll_country: LinearLayout = view.findViewById(R.id.ll_country)
        val tv_country_content: TextView = view.findViewById(R.id.tv_country_content)
        val et_address: EditText = view.findViewById(R.id.et_address)
        val tv_csf: TextView = view.findViewById(R.id.tv_csf)
        val et_jjlxr: EditText = view.findViewById(R.id.et_jjlxr)
        val et_jjlxrdh: EditText = view.findViewById(R.id.et_jjlxrdh)
        val ll_ydxy_root: LinearLayout = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button = view.findViewById(R.id.btn_sumbie)
        val img_font: ImageView = view.findViewById(R.id.img_font)
        val img_back: ImageView = view.findViewById(R.id.img_back)
    }


    //马拉松团队
    inner class MarathonAgeTeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Same field set as TeamViewHolder, but the checkbox id here is cb_bm.
         */
        val addPersonRecycer: RecyclerView = view.findViewById(R.id.addPersonRecycer)
        val et_team_name: EditText = view.findViewById(R.id.et_team_name)
        val et_leader_name: EditText = view.findViewById(R.id.et_leader_name)
        val et_leader_phone: EditText = view.findViewById(R.id.et_leader_phone)
        val tv_min_max_person: TextView = view.findViewById(R.id.tv_min_max_person)
        val tv_min_max_person_text: TextView = view.findViewById(R.id.tv_min_max_person_text)
        val ll_ydxy_root: LinearLayout = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button = view.findViewById(R.id.btn_sumbie)
    }
}
