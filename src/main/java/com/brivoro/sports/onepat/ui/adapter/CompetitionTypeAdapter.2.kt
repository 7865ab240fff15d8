package com.brivoro.sports.onepat.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.AppConfig
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.NoCancleGravyFactroy
import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    private var provinceId = 0
    private var cityId = 0L
    private var fontUrl: String? = null
    private var backUrl: String? = null
    private var picType = 0 //作为判断上传是身份证正面还是反面
    private var clickPicPosition = 0
    private val mList: MutableList<BaketFootTeamBean> = ArrayList<BaketFootTeamBean>()
    private var options1Items3 = ArrayList<ProvinceBean>()
    private var options1Items4 = ArrayList<List<CitysBean>>()

    private var mApplyInfoBean: ApplyInfoBean? = null
    private var mCompetitionBaktFootAdapter: CompetitionBaktFootAdapter? = null

    /**
     * Binds the team sign-up card: builds or refreshes the member list, wires the agreement
     * controls and validates every member before submitting.
     */
    private fun setBakeFootHttpView(mTeamBakeFootHttpViewHolder: TeamBakeFootHttpViewHolder) {
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setVisibility(View.VISIBLE)
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setHasFixedSize(false)
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setNestedScrollingEnabled(false)
        mTeamBakeFootHttpViewHolder.addPersonRecycer.setLayoutManager(
            object : LinearLayoutManager(mTeamBakeFootHttpViewHolder.addPersonRecycer.getContext()) {
                // The inner list never scrolls on its own; together with nested scrolling turned
                // off, the outer list scrolls it as part of the page.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        )
        // 最后一名队员的下标，队员数为 newSize + 1
        var newSize = 0
        if (mActivityGroupItemVOSX != null) {
            // newSize is the index of the last member, so the team has teamMinCount members; with
            // no teamMinCount it falls back to 2, giving newSize 1 and two rows (indices 0 and 1).
            newSize = (mActivityGroupItemVOSX?.teamMinCount ?: 2) - 1
            if (mCompetitionUserSportsmanVO != null) {
                // Member rows are built only on the first bind; later binds keep the typed-in data
                // in mList and only patch uploaded ID photos into it.
                if (mCompetitionBaktFootAdapter == null) {
                    for (i in 0..newSize) {
                        val mBaketFootTeamBean: BaketFootTeamBean =
                            BaketFootTeamBean().also {
                                // Each row starts with the same field settings taken from
                                // mCompetitionUserSportsmanVO.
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
                    for (i in mList.indices) {
                        val mBaketFootTeamBean = mList[i]
                        // A clickPicPosition of -1 means no photo is pending, so no row is
                        // touched.
                        if (clickPicPosition != -1) {
                            // picType 1 is the front of the ID card and 2 is the back; only the
                            // row whose picture was clicked receives the URL, and an empty URL
                            // never overwrites it.
                            if (picType == 1 && !TextUtils.isEmpty(fontUrl) && clickPicPosition == i) {
                                mBaketFootTeamBean.fontUrl = fontUrl
                            }
                            if (picType == 2 && !TextUtils.isEmpty(backUrl) && clickPicPosition == i) {
                                mBaketFootTeamBean.backUrl = backUrl
                            }
                        }
                    }
                    mCompetitionBaktFootAdapter?.notifyDataSetChanged()
                }
            }
            // City data is passed on every bind, also to an adapter that already existed.
            mCompetitionBaktFootAdapter?.setCityData(options1Items3, options1Items4)
            mTeamBakeFootHttpViewHolder.addPersonRecycer.setAdapter(mCompetitionBaktFootAdapter)
        }
        // Tapping the row or the link both toggle the same checkbox.
        mTeamBakeFootHttpViewHolder.ll_ydxy_root.setOnClickListener {
            mTeamBakeFootHttpViewHolder.checkBox.isChecked = !mTeamBakeFootHttpViewHolder.checkBox.isChecked
        }

        mTeamBakeFootHttpViewHolder.bm_aqxz.setOnClickListener {
            mTeamBakeFootHttpViewHolder.checkBox.isChecked = !mTeamBakeFootHttpViewHolder.checkBox.isChecked
        }

        // The dialog's confirm and cancel handlers are empty, so reading the statement never ticks
        // the checkbox.
        mTeamBakeFootHttpViewHolder.bm_yhxy.setOnClickListener {
            showNoCancleButtonDialog(mTeamBakeFootHttpViewHolder.bm_yhxy.context)
        }

        mTeamBakeFootHttpViewHolder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // newSize is captured at bind time; when it is 0 the whole click does nothing.
                if (newSize != 0) {
                    var ydyStr = "运动员"
                    // Walks indices 0..newSize, the same range used to build mList, so every
                    // created member is checked in order.
                    for (i in 0..newSize) {
                        if (i == 0) {
                            ydyStr = "运动员"
                        } else {
                            // Labels are "运动员" for the first member, then "运动员1", "运动员2"; for
                            // three members: 运动员, 运动员1, 运动员2.
                            ydyStr = "运动员" + i
                        }
                        // A field is required only when its setting in mCompetitionUserSportsmanVO
                        // equals "1"; each failed check toasts and returns, so the user sees one
                        // message at a time, for the first member and field that fail.
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanName) && (mCompetitionUserSportsmanVO?.sportsmanName).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].sportsmanNameContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "姓名")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.sportsmanIdcard) && (mCompetitionUserSportsmanVO?.sportsmanIdcard).equals(
                                "1"
                            )
                        ) {
                            // The ID number is trimmed before the format check, so surrounding
                            // spaces do not fail it.
                            if (TextUtils.isEmpty(getMList()[i].sportsmanIdcardContent) || !RegexUtil.isRealIDCard(
                                    getMList()[i]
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
                            if (TextUtils.isEmpty(getMList()[i].phoneNumContent) || !ValidatorUtil.isPhone(
                                    getMList()[i]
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
                            if (TextUtils.isEmpty(getMList()[i].bloodId)) {
                                ToastUtil.showToast("请选择" + ydyStr + "血型")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.belongRegion) && (mCompetitionUserSportsmanVO?.belongRegion).equals(
                                "1"
                            )
                        ) {
                            // 0 marks an unselected province or city; province and city are
                            // checked before the county so the message matches the first missing
                            // level.
                            if (getMList()[i].provinceId == 0 || getMList()[i].cityId == 0L) {
                                ToastUtil.showToast("请选择" + ydyStr + "所在省市")
                                return
                            }
                            if (getMList()[i].countyId == 0L) {
                                ToastUtil.showToast("请选择" + ydyStr + "所在区域")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.address) && (mCompetitionUserSportsmanVO?.address).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].addressContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "详细地址")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.clothSize) && (mCompetitionUserSportsmanVO?.clothSize).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].clothSizeId)) {
                                ToastUtil.showToast("请选择" + ydyStr + "参赛服尺寸")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsName) && (mCompetitionUserSportsmanVO?.contactsName).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].contactsNameContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "紧急联系人")
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.contactsPhone) && (mCompetitionUserSportsmanVO?.contactsPhone).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].contactsPhoneContent)) {
                                ToastUtil.showToast("请填写" + ydyStr + "紧急联系人电话")
                                return
                            }
                        }
                        // The idcard setting governs both photo uploads; the front is checked
                        // before the back.
                        if (!TextUtils.isEmpty(mCompetitionUserSportsmanVO?.idcard) && (mCompetitionUserSportsmanVO?.idcard).equals(
                                "1"
                            )
                        ) {
                            if (TextUtils.isEmpty(getMList()[i].fontUrl)) {
                                ToastUtil.showToast("请上传" + ydyStr + "身份证正面")
                                return
                            }
                            if (TextUtils.isEmpty(getMList()[i].backUrl)) {
                                ToastUtil.showToast("请上传" + ydyStr + "身份证背面")
                                return
                            }
                        }
                    }
                    // The agreement is checked only after every member passes, so field messages
                    // come first.
                    if (!mTeamBakeFootHttpViewHolder.checkBox.isChecked) {
                        ToastUtil.showToast("请先阅读并同意《参赛声明》")
                        return
                    }
                    // When mApplyInfoBean is null, validation still runs but nothing is submitted.
                    if (mApplyInfoBean != null) {
                        val NewList: MutableList<SportsmanInfo> =
                            ArrayList<SportsmanInfo>()
                        var teamName = ""
                        if (getMList() != null && getMList().size > 0) {
                            for (i in getMList().indices) {
                                val mUserSportsmanBean = getMList()[i]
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
                                // Names are joined with "+" and no trailing separator; members A,
                                // B and C give "A+B+C".
                                if (i == getMList().size - 1) {
                                    teamName += mUserSportsmanBean.sportsmanNameContent
                                } else {
                                    teamName += mUserSportsmanBean.sportsmanNameContent + "+"
                                }
                            }
                            mApplyInfoBean?.teamName = teamName
                            // The first member is always the team leader.
                            mApplyInfoBean?.leaderName = getMList()[0].sportsmanNameContent
                        }
                        // The list is cleared before adding, so submitting again replaces the
                        // members instead of duplicating them.
                        mApplyInfoBean?.sportsmanInfos?.clear()
                        mApplyInfoBean?.sportsmanInfos?.addAll(NewList)
                        CommonApplySubmitUtil.submit(mTeamBakeFootHttpViewHolder.btn_sumbie.context, mApplyInfoBean)
                    }
                }
            }
        })
    }

    /**
     * Shows the competition statement in a dialog with only a confirm button, labelled "我已阅读并同意".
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
        mBaseDialogBean.setListener(object : CommonDialog.OnDialogListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }
        })
        noCancleFactroy.createDailog(mBaseDialogBean).show()
    }

    companion object
}
