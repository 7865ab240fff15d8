package com.brivoro.sports.onepat.ui.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import java.util.ArrayList
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter(private val mList: MutableList<BaketFootTeamBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private var mApplyInfoBean: ApplyInfoBean? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null
    private var mActivityGroupItemVOSX: ActivityGroupItemVOSX? = null
    /**
     * These are held per adapter, not per holder, and submit reads them at click time.
     */
    private var fontUrl: String? = null
    private var backUrl: String? = null

    fun setShowInfoBean(mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO) {
        this.mCompetitionUserSportsmanVO = mCompetitionUserSportsmanVO
    }

    fun setActivityGroupItemVOSX(mActivityGroupItemVOSX: ActivityGroupItemVOSX) {
        this.mActivityGroupItemVOSX = mActivityGroupItemVOSX
    }

    fun setApplyInfoBean(mApplyInfoBean: ApplyInfoBean) {
        this.mApplyInfoBean = mApplyInfoBean
    }

    private fun setPersonAgeView(holder: PersonAgeViewHolder) {
        holder.ll_ydxy_root.setOnClickListener(YdxyRootClickListener(holder))
        holder.bm_aqxz.setOnClickListener(SafetyNoticeClickListener(holder))

        holder.bm_yhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showNoCancleButtonDialog(holder.bm_yhxy.context)
            }
        })

        holder.btn_sumbie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Trimmed values are both validated and submitted, so surrounding spaces never
                // reach the bean.
                val s_name = holder.et_name.text.toString()
                val name = s_name.trim()
                val s_idcard = holder.ed_idcard.text.toString()
                val idcard = s_idcard.trim()
                val s_phone = holder.ed_phone.text.toString()
                val phone = s_phone.trim()

                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows per tap.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入正确的姓名")
                    return
                }

                if (TextUtils.isEmpty(idcard) || !RegexUtil.isRealIDCard(idcard.toString().trim())) {
                    ToastUtil.showToast("请输入正确的身份证号码")
                    return
                }

                if (TextUtils.isEmpty(phone) || !ValidatorUtil.isPhone(phone)) {
                    ToastUtil.showToast("请输入正确的手机号")
                    return
                }

                // Only one toast is shown: the front photo is checked first, so a missing back is
                // reported only once the front exists.
                if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                    if (TextUtils.isEmpty(fontUrl)) {
                        ToastUtil.showToast("请上传身份证正面")
                    } else {
                        ToastUtil.showToast("请上传身份证背面")
                    }
                    return
                }

                if (!holder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《用户协议》、《安全须知》")
                    return
                }

                // With no apply bean set, a form that passes every check is neither submitted nor
                // reported.
                if (mApplyInfoBean != null) {
                    val mList = ArrayList<SportsmanInfo>()
                    val info = SportsmanInfo()

                    info.sportsmanName = name
                    info.sportsmanIdcard = idcard
                    info.phoneNum = phone
                    info.idcardFront = fontUrl
                    info.idcardBack = backUrl

                    mList.add(info)

                    // Clear and refill replaces every earlier sportsman, so the submitted bean
                    // always carries exactly this one form entry.
                    mApplyInfoBean?.sportsmanInfos?.clear()
                    mApplyInfoBean?.sportsmanInfos?.addAll(mList)
                    CommonApplySubmitUtil.submit(holder.btn_sumbie.context, mApplyInfoBean)
                }
            }
        })

        // Shows photos already held before the prefill below runs; the prefill may then replace
        // them from saved data.
        if (!TextUtils.isEmpty(fontUrl)) {
            GlideUtils.setImageByUrl(holder.img_card_font.context, fontUrl, holder.img_card_font)
        }

        if (!TextUtils.isEmpty(backUrl)) {
            GlideUtils.setImageByUrl(holder.img_card_back.context, backUrl, holder.img_card_back)
        }

        holder.img_card_font.setOnClickListener(CardFontClickListener(holder))

        holder.img_card_back.setOnClickListener(CardBackClickListener(holder))

        // Prefill the form from the first saved sportsman
        if (mApplyInfoBean != null && mApplyInfoBean?.sportsmanInfos != null) {
            mApplyInfoBean?.sportsmanInfos?.let { infos ->
                if (infos.isEmpty()) {
                    // The let is inline, so this return leaves setPersonAgeView. It is the last
                    // step, so no binding is skipped.
                    return
                }
                val sportInfo = infos[0]
                if (!TextUtils.isEmpty(sportInfo.sportsmanName)) {
                    holder.et_name.setText(sportInfo.sportsmanName)
                    // Places the cursor after the prefilled name.
                    sportInfo.sportsmanName?.let { holder.et_name.setSelection(it.length) }
                }
                if (!TextUtils.isEmpty(sportInfo.sportsmanIdcard)) {
                    holder.ed_idcard.setText(sportInfo.sportsmanIdcard)
                }
                if (!TextUtils.isEmpty(sportInfo.phoneNum)) {
                    holder.ed_phone.setText(sportInfo.phoneNum)
                }

                // Saved photo URLs overwrite the adapter-wide fields, so a prefilled form passes
                // the photo check without a new upload.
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
}
