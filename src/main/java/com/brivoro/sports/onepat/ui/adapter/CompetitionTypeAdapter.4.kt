package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.app.AlertDialog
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
import java.util.ArrayList

import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var personList: List<UserSportsmanBean>? = null

    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    private val mList: MutableList<BaketFootTeamBean?> = java.util.ArrayList<BaketFootTeamBean?>()
    private var mApplyInfoBean: ApplyInfoBean? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null

    private fun setTeamView(mTeamViewHolder: TeamViewHolder) {
        mTeamViewHolder.addPersonRecycer.setVisibility(View.VISIBLE)
        // Not a fixed size, because the row grows as athletes are added.
        mTeamViewHolder.addPersonRecycer.setHasFixedSize(false)
        mTeamViewHolder.addPersonRecycer.setNestedScrollingEnabled(false)
        // Vertical scrolling is disabled so this inner list lays out at full height and the outer
        // list does the scrolling.
        mTeamViewHolder.addPersonRecycer.setLayoutManager(object : LinearLayoutManager(mTeamViewHolder.addPersonRecycer.getContext()) {
            override fun canScrollVertically(): Boolean {
                //禁止垂直滑动
                return false
            }
        })
        val mCommonApplyAdapter: CommonApplyAdapter =
                CommonApplyAdapter(this.personList)
        mCommonApplyAdapter.setJumpType(17)
        val footerView: View = LayoutInflater.from(mTeamViewHolder.addPersonRecycer.getContext()).inflate(R.layout.item_common_apply_footerview, null)
        mCommonApplyAdapter.addFooterView(footerView)
        var peopleNumber = 0
        // A local copy lets the null and size checks smart-cast.
        val personList = this.personList
        if (personList != null && personList.size > 0) {
            peopleNumber = personList.size
            // With no group info and a non-empty list, the footer keeps its inflated visibility.
            if (mActivityGroupItemVOSX != null) {
                // Hide the add button once the team is full
                if (mActivityGroupItemVOSX?.getTeamMaxCount() == personList.size) {
                    footerView.setVisibility(View.GONE)
                } else {
                    footerView.setVisibility(View.VISIBLE)
                }
            }
        } else {
            footerView.setVisibility(View.VISIBLE)
        }
        val ll_add_person = footerView.findViewById<LinearLayout>(R.id.ll_add_person)
        ll_add_person.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent: Intent = Intent(ll_add_person.getContext(), CommonApplySelectActivity::class.java)
                intent.putExtra("JUMP_EXTRA", 3)
                if (mCompetitionUserSportsmanVO != null) {
                    intent.putExtra("data_defult", mCompetitionUserSportsmanVO as Serializable?)
                }
                // getPersonList() must return a non-null ArrayList, or this cast throws.
                intent.putParcelableArrayListExtra("select_list", this@CompetitionTypeAdapter.getPersonList() as ArrayList<out Parcelable>)
                // Without group info, both extras fall back to 0.
                intent.putExtra("competitionId", mActivityGroupItemVOSX?.getCompetitionId() ?: 0)
                intent.putExtra("max_count", mActivityGroupItemVOSX?.getTeamMaxCount() ?: 0)
                (ll_add_person.getContext() as Activity).startActivityForResult(intent, 11)
            }
        })
        mTeamViewHolder.addPersonRecycer.setAdapter(mCommonApplyAdapter)
        // Tapping anywhere on the agreement row flips the checkbox, not just the box itself.
        mTeamViewHolder.ll_ydxy_root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mTeamViewHolder.checkBox.isChecked()) {
                    mTeamViewHolder.checkBox.setChecked(false)
                } else {
                    mTeamViewHolder.checkBox.setChecked(true)
                }
            }
        })
        mTeamViewHolder.bm_aqxz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AlertDialog.Builder(mTeamViewHolder.bm_aqxz.getContext())
                        .setTitle("安全须知")
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
            }
        })
        mTeamViewHolder.bm_yhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showNoCancleButtonDialog(mTeamViewHolder.bm_yhxy.getContext())
            }
        })
        if (mActivityGroupItemVOSX != null) {
            val textStr: String
            // A fixed team size shows "added/max", otherwise the allowed range
            if (mActivityGroupItemVOSX?.getTeamMinCount() == mActivityGroupItemVOSX?.getTeamMaxCount() && (mActivityGroupItemVOSX?.getTeamMaxCount() == null || mActivityGroupItemVOSX?.getTeamMaxCount() != 0)) {
                textStr = "运动员:"
                mTeamViewHolder.tv_min_max_person.setText(peopleNumber.toString() + "/" + mActivityGroupItemVOSX?.getTeamMaxCount())
                mTeamViewHolder.tv_min_max_person.setTextColor(mTeamViewHolder.tv_min_max_person.getContext().getResources().getColor(R.color.colorAccent))
            } else {
                textStr = "运动员"
                mTeamViewHolder.tv_min_max_person.setText("（最少添加" + mActivityGroupItemVOSX?.getTeamMinCount() + "人，最多添加" + mActivityGroupItemVOSX?.getTeamMaxCount() + "人）")
                mTeamViewHolder.tv_min_max_person.setTextColor(mTeamViewHolder.tv_min_max_person.getContext().getResources().getColor(R.color.color343434))
            }
            mTeamViewHolder.tv_min_max_person_text.setText(textStr)
        }
        mTeamViewHolder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks run in this order: team name, leader name, leader phone, athlete count,
                // agreement. The first failure shows a toast and stops, so only one message
                // appears per tap.
                if (TextUtils.isEmpty(mTeamViewHolder.et_team_name.getText().toString().trim())) {
                    ToastUtil.showToast("请填写球队名")
                    return
                }
                if (TextUtils.isEmpty(mTeamViewHolder.et_leader_name.getText().toString().trim())) {
                    ToastUtil.showToast("请填写领队姓名")
                    return
                }
                if (TextUtils.isEmpty(mTeamViewHolder.et_leader_phone.getText().toString().trim())
                        || !ValidatorUtil.Companion.isPhone(mTeamViewHolder.et_leader_phone.getText().toString().trim())) {
                    // The phone text is read again only to pick the message: an empty field and an
                    // invalid number get different toasts.
                    var str: String = mTeamViewHolder.et_leader_phone.getText().toString().trim()
                    ToastUtil.showToast(if (TextUtils.isEmpty(str)) "请填写领队手机号" else "请填写正确领队手机号")
                    return
                }
                if (mActivityGroupItemVOSX != null) {
                    // An equal min and max means an exact count is required. With 5/5, both 4 and
                    // 6 athletes are rejected.
                    if (mActivityGroupItemVOSX?.getTeamMinCount() == mActivityGroupItemVOSX?.getTeamMaxCount()) {
                        if (mCommonApplyAdapter.getList().size != mActivityGroupItemVOSX?.getTeamMinCount()) {
                            ToastUtil.showToast("请添加" + mActivityGroupItemVOSX?.getTeamMinCount() + "名运动员")
                            return
                        }
                    } else {
                        // Here min and max differ, and `!!` throws if either is null. For a 3–8
                        // range, 2 or 9 athletes are rejected.
                        if (mCommonApplyAdapter.getList().size < mActivityGroupItemVOSX?.getTeamMinCount()!! || mCommonApplyAdapter.getList().size > mActivityGroupItemVOSX?.getTeamMaxCount()!!) {
                            ToastUtil.showToast("请添加最少" + mActivityGroupItemVOSX?.getTeamMinCount() + "名，最大" + mActivityGroupItemVOSX?.getTeamMaxCount() + "名运动员")
                            return
                        }
                    }
                }
                if (!mTeamViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return
                }
                // With no apply bean, a tap that passed validation does nothing.
                if (mApplyInfoBean != null) {
                    mApplyInfoBean?.setTeamName(mTeamViewHolder.et_team_name.getText().toString().trim())
                    mApplyInfoBean?.setLeaderName(mTeamViewHolder.et_leader_name.getText().toString().trim())
                    mApplyInfoBean?.setLeaderPhone(mTeamViewHolder.et_leader_phone.getText().toString().trim())
                    val mList: MutableList<SportsmanInfo> = java.util.ArrayList<SportsmanInfo>()
                    // Each selected athlete is copied field by field into a new SportsmanInfo.
                    // Fields not listed here are not sent.
                    if (mCommonApplyAdapter.getList() != null && mCommonApplyAdapter.getList().size > 0) {
                        for (mUserSportsmanBean in mCommonApplyAdapter.getList()) {
                            val mSportsmanInfoBean: SportsmanInfo = SportsmanInfo()
                            mSportsmanInfoBean.setAddress(mUserSportsmanBean.getAddress())
                            mSportsmanInfoBean.setBloodType(mUserSportsmanBean.getBloodType())
                            mSportsmanInfoBean.setCityId(mUserSportsmanBean.getCityId())
                            mSportsmanInfoBean.setClothSize(mUserSportsmanBean.getClothSize())
                            mSportsmanInfoBean.setContactsName(mUserSportsmanBean.getContactsName())
                            mSportsmanInfoBean.setContactsPhone(mUserSportsmanBean.getContactsPhone())
                            mSportsmanInfoBean.setCountryId(mUserSportsmanBean.getCountryId())
                            mSportsmanInfoBean.setIdcardBack(mUserSportsmanBean.getIdcardBack())
                            mSportsmanInfoBean.setIdcardFront(mUserSportsmanBean.getIdcardFront())
                            mSportsmanInfoBean.setPhoneNum(mUserSportsmanBean.getPhoneNum())
                            mSportsmanInfoBean.setProvinceId(mUserSportsmanBean.getProvinceId())
                            mSportsmanInfoBean.setSportsmanIdcard(mUserSportsmanBean.getSportsmanIdcard())
                            mSportsmanInfoBean.setSportsmanName(mUserSportsmanBean.getSportsmanName())
                            mList.add(mSportsmanInfoBean)
                        }
                    }
                    // Clearing before adding replaces the athlete list, so tapping submit again
                    // does not duplicate athletes.
                    mApplyInfoBean?.getSportsmanInfos()?.clear()
                    mApplyInfoBean?.getSportsmanInfos()?.addAll(mList)
                    CommonApplySubmitUtil.submit(mTeamViewHolder.btn_sumbie.getContext(), mApplyInfoBean)
                }
            }
        })
    }

    companion object
}
