package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.ui.activity.CommonApplySelectActivity
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import java.io.Serializable
import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter(private val mList: MutableList<BaketFootTeamBean?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    companion object

    var personList: MutableList<UserSportsmanBean>? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    private var mApplyInfoBean: ApplyInfoBean? = null
    /**
     * Builds the team entry form: the nested athlete list with an add footer, the agreement
     * toggles, the headcount label and the submit checks.
     */
    private fun setMarathonAgeTeamView(mMarathonAgeTeamViewHolder: MarathonAgeTeamViewHolder) {
        mMarathonAgeTeamViewHolder.addPersonRecycer.visibility = View.VISIBLE
        mMarathonAgeTeamViewHolder.addPersonRecycer.setHasFixedSize(false)
        mMarathonAgeTeamViewHolder.addPersonRecycer.isNestedScrollingEnabled = false
        // The list sits inside a scrolling page, so it does not scroll by itself
        mMarathonAgeTeamViewHolder.addPersonRecycer.layoutManager =
            object : LinearLayoutManager(mMarathonAgeTeamViewHolder.addPersonRecycer.context) {
                override fun canScrollVertically(): Boolean = false
            }
        val adapter = CommonApplyAdapter(personList)
        adapter.jumpType = 17
        val addPersonRecycer = mMarathonAgeTeamViewHolder.addPersonRecycer
        val inflater = LayoutInflater.from(addPersonRecycer.context)
        // Inflating with a null parent drops the root's layout_ attributes.
        val view = inflater.inflate(R.layout.item_common_apply_footerview, null)
        var addPersonNum = 0
        // The add footer shows when no athletes are listed or the count differs from teamMaxCount,
        // and hides only at exactly the maximum. With athletes but no group info, it keeps its
        // inflated visibility.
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
        ll_add_person.setOnClickListener {
            val intent = Intent(ll_add_person.context, CommonApplySelectActivity::class.java)
            intent.putExtra("JUMP_EXTRA", 3)
            if (mCompetitionUserSportsmanVO != null) {
                intent.putExtra("data_defult", mCompetitionUserSportsmanVO as Serializable?)
            }
            // The current selection is passed so the picker opens with these athletes already
            // chosen.
            intent.putParcelableArrayListExtra("select_list",
                personList as java.util.ArrayList<out Parcelable>
            )
            // Without group info, both the competition id and the maximum are sent as 0.
            intent.putExtra("competitionId", mActivityGroupItemVOSX?.competitionId?:0)
            intent.putExtra("max_count", mActivityGroupItemVOSX?.teamMaxCount?:0)
            (ll_add_person.context as Activity).startActivityForResult(intent, 11)
        }
        addPersonRecycer.adapter = adapter

        mMarathonAgeTeamViewHolder.ll_ydxy_root.setOnClickListener {
            mMarathonAgeTeamViewHolder.iv_ydxy_icon.isSelected =
                !mMarathonAgeTeamViewHolder.iv_ydxy_icon.isSelected
        }
        //安全须知
        mMarathonAgeTeamViewHolder.bm_aqxz.setOnClickListener {
            mMarathonAgeTeamViewHolder.checkbox_aqxz.isChecked =
                !mMarathonAgeTeamViewHolder.checkbox_aqxz.isChecked
        }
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
            // A fixed team size (min equals max, nonzero) shows progress, e.g. 3 added of 5 gives
            // "3/5". Otherwise, including a max of 0, it shows the min–max range.
            if (mActivityGroupItemVOSX!!.teamMinCount == mActivityGroupItemVOSX!!.teamMaxCount && mActivityGroupItemVOSX!!.teamMaxCount != 0) {
                numTitle = "报名人数："
                // addPersonNum is the count when this view was bound. It changes only on the next
                // bind.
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
        // The checks run in order. The first failure shows a toast and stops the submit.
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
            if (mActivityGroupItemVOSX != null) {
                if (mActivityGroupItemVOSX!!.teamMinCount == mActivityGroupItemVOSX!!.teamMaxCount) {
                    // The count comes from the nested adapter's items. Here min equal to max also
                    // covers 0/0, which demands exactly zero athletes.
                    if (adapter.list.size != mActivityGroupItemVOSX!!.teamMinCount) {
                        ToastUtil.showToast("请添加" + mActivityGroupItemVOSX?.teamMinCount + "名运动员")
                        return@setOnClickListener
                    }
                } else {
                    // The range is inclusive. For example, with min 2 and max 5, 2 to 5 athletes
                    // pass and 6 is rejected.
                    if (adapter.list.size < mActivityGroupItemVOSX!!.teamMinCount!! || adapter.list.size > mActivityGroupItemVOSX!!.teamMaxCount!!) {
                        ToastUtil.showToast("请添加最少" + mActivityGroupItemVOSX?.teamMinCount + "名，最大" + mActivityGroupItemVOSX?.teamMaxCount + "名运动员")
                        return@setOnClickListener
                    }
                }
            }
            // Only this declaration checkbox gates submission.
            if (!mMarathonAgeTeamViewHolder.checkBox.isChecked) {
                ToastUtil.showToast("请先阅读并同意《参赛声明》")
                return@setOnClickListener
            }
            // Without apply info, a click that passes every check submits nothing.
            if (mApplyInfoBean != null) {
                mApplyInfoBean?.teamName = mMarathonAgeTeamViewHolder.et_team_name.text.toString().trim()
                mApplyInfoBean?.leaderName = mMarathonAgeTeamViewHolder.et_leader_name.text.toString().trim()
                mApplyInfoBean?.leaderPhone = mMarathonAgeTeamViewHolder.et_leader_phone.text.toString().trim()
                // Each athlete is copied into a new SportsmanInfo. Only the fields set below are
                // carried over.
                val mSportsmanInfoBeans: MutableList<SportsmanInfo> = java.util.ArrayList()
                if (adapter.list != null && adapter.list.size > 0) {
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
                // athletes. If sportsmanInfos is null, no athletes are stored.
                mApplyInfoBean?.sportsmanInfos?.clear()
                mApplyInfoBean?.sportsmanInfos?.addAll(mSportsmanInfoBeans)
                CommonApplySubmitUtil.submit(
                    mMarathonAgeTeamViewHolder.btn_sumbie.context,
                    mApplyInfoBean
                )
            }
        }
    }

}
