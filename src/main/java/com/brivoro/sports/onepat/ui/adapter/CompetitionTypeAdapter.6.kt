package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.ui.activity.BloodActivity
import com.brivoro.sports.onepat.ui.activity.CitySelectActivity
import com.brivoro.sports.onepat.ui.activity.ClothSizeSelectActivity
import com.brivoro.sports.onepat.ui.activity.CountrySelectActivity
import com.brivoro.sports.onepat.ui.activity.IdentifyInfoActivity
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import com.brivoro.sports.onepat.utils.RegexUtil
import com.brivoro.sports.onepat.utils.ValidatorUtil
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil

/**
 * Adapter for the registration form. Selected ids and uploaded image URLs live on the adapter, not
 * the view holder, so they survive rebinding.
 */
class CompetitionTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clothSizeId: String? = null
    private var bloodId: String? = null
    private var provinceId = 0
    private var fontUrl: String? = null
    private var backUrl: String? = null
    private var cityId: Long = 0
    private var countryId: Long = 0

    private val mList: MutableList<BaketFootTeamBean> = ArrayList()

    private var mApplyInfoBean: ApplyInfoBean? = null

    /**
     * 马拉松报名信息的填写展示
     */
    private fun setMarathonAgeView(mMarathonAgeViewHolder: MarathonAgeViewHolder) {

        // The child views are removed on every tap, whether expanding or collapsing. Only the
        // arrow background tracks the isshow state.
        mMarathonAgeViewHolder.ll_ydxy_root.setOnClickListener {
            mMarathonAgeViewHolder.ll_ydxy.removeAllViews()
            if (mMarathonAgeViewHolder.isshow) {
                mMarathonAgeViewHolder.ll_ydxy_root.setBackgroundResource(R.drawable.ic_right)
                mMarathonAgeViewHolder.isshow = false
            } else {
                mMarathonAgeViewHolder.ll_ydxy_root.setBackgroundResource(R.drawable.ic_down)
                mMarathonAgeViewHolder.isshow = true
            }
        }

        mMarathonAgeViewHolder.bm_aqxz
            .setOnClickListener {
                val mIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://help.example/")
                )
                mMarathonAgeViewHolder.bm_aqxz.context.startActivity(mIntent)
            }

        mMarathonAgeViewHolder.bm_yhxy
            .setOnClickListener { showNoCancleButtonDialog(mMarathonAgeViewHolder.bm_yhxy.context) }

        mMarathonAgeViewHolder.btn_sumbie
            .setOnClickListener {
                // Values are trimmed, so whitespace-only input counts as empty and the trimmed
                // text is what gets submitted.
                val ed_name = mMarathonAgeViewHolder.et_name.text.toString().trim()
                val ed_idcard = mMarathonAgeViewHolder.et_idcard.text.toString().trim()
                val ed_phone = mMarathonAgeViewHolder.et_phone.text.toString().trim()
                if (TextUtils.isEmpty(ed_name)) {
                    ToastUtil.showToast("请输入正确的姓名")
                    return@setOnClickListener
                }
                // The empty check runs first so that the pattern check only sees non-empty input.
                if (TextUtils.isEmpty(ed_idcard) || !RegexUtil.isRealIDCard(ed_idcard)) {
                    ToastUtil.showToast("请输入正确的身份证号码")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(ed_phone) || !ValidatorUtil.isPhone(ed_phone)) {
                    ToastUtil.showToast("请输入正确的手机号")
                    return@setOnClickListener
                }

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
                if (TextUtils.isEmpty(ed_jjlxrdh) || !ValidatorUtil.isPhone(ed_jjlxrdh)) {
                    ToastUtil.showToast("请输入紧急联系人电话")
                    return@setOnClickListener
                }

                // Front is tested first, so when both images are missing the message asks for the
                // front side.
                if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(backUrl)) {
                    ToastUtil.showToast(if (TextUtils.isEmpty(fontUrl)) "请上传身份证正面" else "请上传身份证背面")
                    return@setOnClickListener
                }

                if (!mMarathonAgeViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return@setOnClickListener
                }

                // If mApplyInfoBean is null, a form that passed every check is not submitted and
                // no message is shown.
                mApplyInfoBean?.let{
                    val mSportsmanInfoList: MutableList<SportsmanInfo> = ArrayList()
                    val mSportsmanInfo = SportsmanInfo()
                    mSportsmanInfo.sportsmanName = ed_name
                    mSportsmanInfo.sportsmanIdcard = ed_idcard // 运动员身份证号
                    mSportsmanInfo.phoneNum = ed_phone // 运动员手机号
                    // Blood type, region and cloth size are sent as the ids held in fields, while
                    // the checks above only look at the displayed text. Prefill below sets the
                    // blood and cloth text but not bloodId or clothSizeId.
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
                    // sent. If sportsmanInfos is null, nothing is added but submit is still
                    // called.
                    mApplyInfoBean?.sportsmanInfos?.clear()
                    mApplyInfoBean?.sportsmanInfos?.addAll(mSportsmanInfoList)

                    CommonApplySubmitUtil.submit(mMarathonAgeViewHolder.btn_sumbie.context, this.mApplyInfoBean)

                }
            }

        // These loads run before prefill, which may replace fontUrl and backUrl below and load the
        // image again.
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

        // Both image views open the same screen; which side gets uploaded is not decided here.
        mMarathonAgeViewHolder.img_font.setOnClickListener {
            it.context.startActivity(Intent(it.context, IdentifyInfoActivity::class.java))
        }

        mMarathonAgeViewHolder.img_back.setOnClickListener {
            it.context.startActivity(Intent(it.context, IdentifyInfoActivity::class.java))
        }

        mMarathonAgeViewHolder.ll_blood.setOnClickListener {
            // Registration is lazy and guarded because EventBus rejects registering the same
            // subscriber twice, and any picker may be opened more than once.
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this@CompetitionTypeAdapter)) {
                de.greenrobot.event.EventBus.getDefault().register(this@CompetitionTypeAdapter)
            }
            // The view's context must be an Activity here; any other context fails the cast.
            BloodActivity.startMe(
                mMarathonAgeViewHolder.ll_blood.context as Activity, "选择血型"
            )
        }

        mMarathonAgeViewHolder.tv_csf.setOnClickListener {
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this@CompetitionTypeAdapter)) {
                de.greenrobot.event.EventBus.getDefault().register(this@CompetitionTypeAdapter)
            }
            ClothSizeSelectActivity.startMe(
                mMarathonAgeViewHolder.tv_csf.context as Activity, "选择参赛服尺寸"
            )
        }

        mMarathonAgeViewHolder.ll_city.setOnClickListener {
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this@CompetitionTypeAdapter)) {
                de.greenrobot.event.EventBus.getDefault().register(this@CompetitionTypeAdapter)
            }
            CitySelectActivity.startMe(mMarathonAgeViewHolder.ll_city.context as Activity)
        }

        mMarathonAgeViewHolder.ll_country.setOnClickListener {
            // An id of 0 means not chosen, so the district picker needs both a province and a
            // city. Prefill with a null id also leaves it at 0.
            if (provinceId > 0 && cityId > 0) {
                if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this@CompetitionTypeAdapter)) {
                    de.greenrobot.event.EventBus.getDefault().register(this@CompetitionTypeAdapter)
                }
                CountrySelectActivity.startMe(
                    mMarathonAgeViewHolder.ll_country.context as Activity,
                    provinceId,
                    cityId
                )
            } else {
                ToastUtil.showToast("请先选择城市")
            }
        }

        // Prefill reads only the first sportsman. A field is written only when its saved value is
        // non-empty, so blank saved values leave the views as they are.
        if (mApplyInfoBean != null) {
            // 基础数据
            if (mApplyInfoBean?.sportsmanInfos != null) {
                val mList2 = mApplyInfoBean?.sportsmanInfos
                if (mList2 != null && mList2.isNotEmpty()) {
                    val mSportInfo = mList2[0]
                    if (!TextUtils.isEmpty(mSportInfo.sportsmanName)) {
                        mMarathonAgeViewHolder.et_name.setText(mSportInfo.sportsmanName)
                        mSportInfo.sportsmanName?.let {
                            // Puts the cursor after the restored name.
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
                        mMarathonAgeViewHolder.tv_blood.text = mSportInfo.bloodType?.let { BloodUtils.getBlood(it) }
                    }
                    if (!TextUtils.isEmpty(mSportInfo.provinceName) && !TextUtils.isEmpty(
                            mSportInfo.cityName
                        )
                    ) {
                        // Province and city names are joined with no separator, so "A" and "B"
                        // show as "AB".
                        mMarathonAgeViewHolder.tv_country.text =
                            mSportInfo.provinceName + mSportInfo.cityName
                        // The ids are taken only when both names are present, so a saved id
                        // without names leaves the district picker blocked.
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
                        // Stored so the upload check at submit passes without a new upload.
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

    companion object

}
