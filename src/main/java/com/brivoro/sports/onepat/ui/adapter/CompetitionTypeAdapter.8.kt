package com.brivoro.sports.onepat.ui.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.SportsmanInfo
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.CommonApplySubmitUtil
import lib.comm.utils.GlideUtils
import lib.comm.utils.ToastUtil

class CompetitionTypeAdapter(private val mList: List<BaketFootTeamBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private var mApplyInfoBean: ApplyInfoBean? = null
    private var mCompetitionUserSportsmanVO: CompetitionUserSportsmanVO? = null

    var bloodId: String? = null

    var clothSizeId: String? = null

    var provinceId: Int = 0
    var cityId: Long = 0
    var countryId: Long = 0


    private var fontUrl: String? = null

    private var backUrl: String? = null

    // Binds the one-person registration form: shows the required fields, validates and submits
    // the inputs, and fills the form from previously stored sportsman data.
    private fun setOnePersonHttpView(mOnePersonHttpViewHolder: OnePersonHttpViewHolder) {
        mOnePersonHttpViewHolder.ll_ydy_root.visibility = View.GONE
        // When mCompetitionUserSportsmanVO is null, no field visibility is set and the submit
        // button gets no click listener.
        mCompetitionUserSportsmanVO?.run {
            setViewShowOrInVisiable(sportsmanName, mOnePersonHttpViewHolder.ll_sportsmanName, mOnePersonHttpViewHolder.tv_sportsmanName_must)
            setViewShowOrInVisiable(sportsmanIdcard, mOnePersonHttpViewHolder.ll_sportsmanIdcard, mOnePersonHttpViewHolder.tv_sportsmanIdcard_must)
            setViewShowOrInVisiable(phoneNum, mOnePersonHttpViewHolder.ll_phone_number, mOnePersonHttpViewHolder.tv_phone_number_must)
            setViewShowOrInVisiable(bloodType, mOnePersonHttpViewHolder.ll_blood, mOnePersonHttpViewHolder.tv_blood_must)
            setViewShowOrInVisiable(belongRegion, mOnePersonHttpViewHolder.ll_city, mOnePersonHttpViewHolder.tv_city_must)
            setViewShowOrInVisiable(belongRegion, mOnePersonHttpViewHolder.ll_country, mOnePersonHttpViewHolder.tv_country_must)
            setViewShowOrInVisiable(address, mOnePersonHttpViewHolder.ll_address, mOnePersonHttpViewHolder.tv_address_must)
            setViewShowOrInVisiable(clothSize, mOnePersonHttpViewHolder.ll_clothsize, mOnePersonHttpViewHolder.tv_clothsize_must)
            setViewShowOrInVisiable(contactsName, mOnePersonHttpViewHolder.ll_contactsName, mOnePersonHttpViewHolder.tv_contactsName_must)
            setViewShowOrInVisiable(contactsPhone, mOnePersonHttpViewHolder.ll_contactsPhone, mOnePersonHttpViewHolder.tv_contactsPhone_must)
            setViewShowOrInVisiable(idcard, mOnePersonHttpViewHolder.ll_idcard, mOnePersonHttpViewHolder.tv_idcard_must)


            mOnePersonHttpViewHolder.btn_sumbie.setOnClickListener {

                // Fields are checked in form order and the first failure stops submission. The
                // numeric codes are passed through to setOnClickState unchanged.
                if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanName, mOnePersonHttpViewHolder.et_name, 1)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.sportsmanIdcard, mOnePersonHttpViewHolder.et_idcard, 2)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.phoneNum, mOnePersonHttpViewHolder.et_phone, 3)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.bloodType, mOnePersonHttpViewHolder.tv_blood, 4)) return@setOnClickListener
                // belongRegion gates two checks: the province and city text, then the county text
                // under code 11.
                if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion, mOnePersonHttpViewHolder.tv_country, 5)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.belongRegion, mOnePersonHttpViewHolder.tv_country_content, 11)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.address, mOnePersonHttpViewHolder.et_address, 6)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.clothSize, mOnePersonHttpViewHolder.tv_csf, 7)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsName, mOnePersonHttpViewHolder.et_jjlxr, 8)) return@setOnClickListener
                if (!setOnClickState(mCompetitionUserSportsmanVO?.contactsPhone, mOnePersonHttpViewHolder.et_jjlxrdh, 9)) return@setOnClickListener

                if (!setOnClickState(mCompetitionUserSportsmanVO?.idcard, mOnePersonHttpViewHolder.tv_idcard_must, 10)) return@setOnClickListener

                // The declaration checkbox is checked only after every field passes, so field
                // errors are reported first.
                if (!mOnePersonHttpViewHolder.checkBox.isChecked) {
                    ToastUtil.showToast("请先阅读并同意《参赛声明》")
                    return@setOnClickListener
                }


                //组装数据
                mApplyInfoBean?.run {

                    val mList = mutableListOf<SportsmanInfo>()
                    val mSportsmanInfo = SportsmanInfo()
                    mSportsmanInfo.sportsmanName = mOnePersonHttpViewHolder.et_name.text.toString().trim()
                    mSportsmanInfo.sportsmanIdcard = mOnePersonHttpViewHolder.et_idcard.text.toString().trim()
                    mSportsmanInfo.phoneNum = mOnePersonHttpViewHolder.et_phone.text.toString().trim()
                    // Blood type, region and cloth size come from the adapter fields set by the
                    // pickers or the prefill, not from the view text.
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

                    // Clearing first leaves exactly one entry in sportsmanInfos, so a repeated
                    // submit replaces the earlier entry instead of adding another.
                    mApplyInfoBean?.sportsmanInfos?.clear()
                    mApplyInfoBean?.sportsmanInfos?.addAll(mList)
                    CommonApplySubmitUtil.submit(mOnePersonHttpViewHolder.btn_sumbie.context, mApplyInfoBean)
                }
            }
        }


        // fontUrl and backUrl live on the adapter, so a rebound holder shows images picked before
        // the rebind.
        if (!TextUtils.isEmpty(fontUrl)) GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_font.context, fontUrl, mOnePersonHttpViewHolder.img_font)
        if (!TextUtils.isEmpty(backUrl)) GlideUtils.setImageByUrl(mOnePersonHttpViewHolder.img_back.context, backUrl, mOnePersonHttpViewHolder.img_back)
        mOnePersonHttpViewHolder.img_font.setOnClickListener {
            this.getImagePick(mOnePersonHttpViewHolder.img_font,
                { url, bitmap ->
                    fontUrl = url
                    // Blanking the required marker shows that this side of the ID card now has an
                    // image.
                    mOnePersonHttpViewHolder.tv_adp_fm_must.text = ""
                    mOnePersonHttpViewHolder.img_font.setImageBitmap(bitmap)
                },
                {

                })
        }
        mOnePersonHttpViewHolder.img_back.setOnClickListener {
            this.getImagePick(mOnePersonHttpViewHolder.img_back,
                { url, bitmap ->
                    backUrl = url
                    mOnePersonHttpViewHolder.tv_adp_lm_must.text = ""
                    mOnePersonHttpViewHolder.img_back.setImageBitmap(bitmap)
                },
                {
                })
        }


        // The prefill and every picker listener below are attached only when sportsmanInfos is
        // non-null. With a null list, the blood, size, region and county rows do nothing.
        mApplyInfoBean?.sportsmanInfos?.run {

            mApplyInfoBean?.run {
                // Only the first stored sportsman fills the form. An empty list leaves the fields
                // as they are.
                sportsmanInfos?.takeIf { it.size > 0 }?.let {
                    val mSportInfo = it[0]
                    if (!TextUtils.isEmpty(mSportInfo.sportsmanName)) {
                        mOnePersonHttpViewHolder.et_name.setText(mSportInfo.sportsmanName)
                        // This moves the cursor to the end of the restored name.
                        mOnePersonHttpViewHolder.et_name.setSelection(mSportInfo.sportsmanName?.length
                                ?: 0)
                    }

                    if (!TextUtils.isEmpty(mSportInfo.sportsmanIdcard)) mOnePersonHttpViewHolder.et_idcard.setText(mSportInfo.sportsmanIdcard)
                    if (!TextUtils.isEmpty(mSportInfo.phoneNum)) mOnePersonHttpViewHolder.et_phone.setText(mSportInfo.phoneNum)
                    if (!TextUtils.isEmpty(mSportInfo.bloodType)) {
                        // The stored blood code is copied into bloodId so a restored form can be
                        // submitted without reopening the picker. The same applies to clothSizeId
                        // below.
                        bloodId = mSportInfo.bloodType.toString()
                        mOnePersonHttpViewHolder.tv_blood.text = mSportInfo.bloodType?.let { it1 -> BloodUtils.getBlood(it1) }
                    }

                    // The region is restored only when both the province and city names are
                    // present. Missing ids fall back to 0.
                    if(!TextUtils.isEmpty(mSportInfo.provinceName)&&!TextUtils.isEmpty(mSportInfo.cityName)){
                        mOnePersonHttpViewHolder.tv_country.text=mSportInfo.provinceName+mSportInfo.cityName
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

            mOnePersonHttpViewHolder.ll_blood.setOnClickListener {
                showBloodDialog(it.context) { option1, _, mOptionsItem ->
                    bloodId = mOptionsItem.id.toString()
                    mOnePersonHttpViewHolder.tv_blood.text = mOptionsItem.name
                }
            }
            mOnePersonHttpViewHolder.tv_csf.setOnClickListener {
                showClothSize(it.context) { option1, _, mOptionsItem ->
                    clothSizeId = mOptionsItem.id.toString()
                    mOnePersonHttpViewHolder.tv_csf.text = mOptionsItem.name
                }
            }
            mOnePersonHttpViewHolder.ll_city.setOnClickListener {

             showCityDialog(it.context){ option1, option2, option3, mOptionsItem ->
                 //option1-省 option2-市区 mOptionsItem-县

                    provinceId=option1
                    cityId=option2.toLong()
                 // The label joins the province text and the city entry at the same two positions.
                 mOnePersonHttpViewHolder.tv_country.text = mOptionsItemList.get(option1).getPickerViewText().toString()+mOnePPickerViewList.get(option1).get(option2)
                 mOnePersonHttpViewHolder.tv_country_must.text=""
              }

            }

            mOnePersonHttpViewHolder.ll_country.setOnClickListener {
                // The current provinceId and cityId are passed as strings. They are "0" when no
                // region has been chosen or restored.
                showCountryDialog(provinceId.toString(),cityId.toString(),it.context, 0){mOptionsItem->
                    countryId=mOptionsItem.id.toLong()
                    mOnePersonHttpViewHolder.tv_country_content.text =mOptionsItem.getPickerViewText().toString()
                    mOnePersonHttpViewHolder.tv_country_must.text=""
                }
            }

            mOnePersonHttpViewHolder.ll_ydxy_root.setOnClickListener { getAqXzDetailInfo(mOnePersonHttpViewHolder.ll_ydxy_root.context, 5) }
            //安全须知
            mOnePersonHttpViewHolder.bm_aqxz.setOnClickListener { getAqXzDetailInfo(mOnePersonHttpViewHolder.bm_aqxz.context, 2) }
            //用户协议
            mOnePersonHttpViewHolder.bm_yhxy.setOnClickListener { showNoCancleButtonDialog(mOnePersonHttpViewHolder.bm_yhxy.context) }


        }
    }

}
