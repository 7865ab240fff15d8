/*
 * Binds the member rows of the team form. Each row shows, hides or marks as required its fields
 * from the bean's per-field setting, fills its inputs and picker texts from the bean, and writes
 * edits straight back into the same bean in mList. Text edits flow back through TextWatchers set
 * up once per holder. Picker rows get fresh click listeners at every bind, and these share the
 * holder's IntRef positions. The province and city lists must be set through setCityData before
 * the city picker can offer them. The photo views hand off to the picture dialog and an EventBus
 * event.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.PicEvent
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.ui.activity.CitysBean
import com.brivoro.sports.onepat.ui.activity.ProvinceBean
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.PicDialogUtils
import kotlin.jvm.internal.Ref
import lib.comm.utils.GlideUtils
import org.greenrobot.eventbus.EventBus

/**
 * Member rows of the team form with one form per member (CompetitionTypeAdapter view code 5). Each
 * row edits one BaketFootTeamBean; its field settings ("1" required, "2" optional, "3" hidden) come
 * from the competition's field config.
 */
class CompetitionBaktFootAdapter(private val mList: MutableList<BaketFootTeamBean>) :
    RecyclerView.Adapter<CompetitionBaktFootAdapter.MemberViewHolder>() {
    /**
     * Province column of the city picker; it starts empty and is replaced whole by setCityData.
     */
    var options1Items3 = ArrayList<ProvinceBean>()
    /**
     * City lists parallel to options1Items3, one list per province at the same index.
     */
    var options1Items4 = ArrayList<List<CitysBean>>()

    /**
     * Stores the given lists themselves rather than copies, so later changes by the caller reach
     * the picker. CityClickListener is handed this adapter itself rather than the lists.
     */
    fun setCityData(options1Items3: ArrayList<ProvinceBean>, options1Items4: ArrayList<List<CitysBean>>) {
        this.options1Items3 = options1Items3
        this.options1Items4 = options1Items4
    }

    override fun getItemCount(): Int = mList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_baket_foot_member, parent, false))

    /**
     * Runs on every bind, including rebinds of a recycled holder, so every visible value and
     * picker listener is reset from the bean at this position.
     */
    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val bean = mList[position]
        // The first row has no number: position 0 shows 运动员, and position 2 shows 运动员2.
        holder.tv_member_title.text = if (position == 0) "运动员" else "运动员$position"
        show(bean.sportsmanName, holder.ll_sportsman_name, holder.tv_sportsman_name_must)
        show(bean.sportsmanIdcard, holder.ll_sportsman_idcard, holder.tv_sportsman_idcard_must)
        show(bean.phoneNum, holder.ll_phone_number, holder.tv_phone_number_must)
        show(bean.bloodType, holder.ll_blood, holder.tv_blood_must)
        // The city and county rows both follow belongRegion, so they are hidden or required
        // together.
        show(bean.belongRegion, holder.ll_city, holder.tv_city_must)
        show(bean.belongRegion, holder.ll_country, holder.tv_country_must)
        show(bean.address, holder.ll_address, holder.tv_address_must)
        show(bean.clothSize, holder.ll_clothsize, holder.tv_cloth_size_must)
        show(bean.contactsName, holder.ll_contacts_name, holder.tv_contacts_name_must)
        show(bean.contactsPhone, holder.ll_contacts_phone, holder.tv_contacts_phone_must)
        show(bean.idcard, holder.ll_idcard, holder.tv_idcard_must)

        // Each setText also fires this holder's watchers, which write the shown text back into the
        // bean at the holder's adapter position.
        holder.et_name.setText(bean.sportsmanNameContent)
        holder.et_idcard.setText(bean.sportsmanIdcardContent)
        holder.et_phone.setText(bean.phoneNumContent)
        holder.et_address.setText(bean.addressContent)
        holder.et_jjlxr.setText(bean.contactsNameContent)
        holder.et_jjlxrdh.setText(bean.contactsPhoneContent)
        // Blood and cloth size are stored as ids and shown through the lookup utilities; an empty
        // or null id shows blank.
        holder.tv_blood.text = if (TextUtils.isEmpty(bean.bloodId)) "" else BloodUtils.getBlood(bean.bloodId!!)
        holder.tv_csf.text = if (TextUtils.isEmpty(bean.clothSizeId)) "" else ClothSizeUtil.getCloth(bean.clothSizeId!!)
        // tv_country holds the province and city text, and tv_country_content holds the county
        // text.
        holder.tv_country.text = bean.provinceCityName
        holder.tv_country_content.text = bean.countryName
        // Photos load only when a URL is present; otherwise Glide is not called and the view is
        // left as it is.
        if (!TextUtils.isEmpty(bean.fontUrl)) GlideUtils.setImageByUrl(holder.img_font.context, bean.fontUrl!!, holder.img_font)
        if (!TextUtils.isEmpty(bean.backUrl)) GlideUtils.setImageByUrl(holder.img_back.context, bean.backUrl!!, holder.img_back)

        // New listeners are built on every bind and tied to this bean, so a pick lands on the row
        // now shown. The IntRefs come from the holder, so a remembered picker position stays with
        // the holder.
        holder.ll_blood.setOnClickListener(BloodClickListener(holder.ll_blood, holder.bloodPosition, holder.tv_blood, bean))
        holder.ll_clothsize.setOnClickListener(ClothSizeClickListener(holder.tv_csf, holder.clothSizePosition, bean))
        // Along with the adapter, which carries the province and city lists, the city listener
        // also receives the county text view and countryPosition.
        holder.ll_city.setOnClickListener(CityClickListener(this, holder.ll_city, holder.provincePosition, holder.cityPosition, bean, holder.tv_country, holder.tv_country_content, holder.countryPosition))
        // The county picker reads cityId from the bean and does not load until one is set.
        holder.ll_country.setOnClickListener(CountyClickListener(holder.ll_country, holder.countryPosition, bean, holder.tv_country_content))
        // The activity uploads the picked photo and hands it back through setPic for this row.
        holder.img_font.setOnClickListener {
            // The event carries the row's adapter position and is posted before the dialog opens.
            // Both photo views post the same CLICK_PIC event, so front and back are told apart
            // only by the request codes.
            EventBus.getDefault().post(PicEvent(PicEvent.CLICK_PIC, holder.adapterPosition))
            PicDialogUtils.showDialog(it.context as Activity, PicDialogUtils.CHOOSE_REQUEST_CODE_FONT, PicDialogUtils.TAKE_REQUEST_CODE_FONT)
        }
        holder.img_back.setOnClickListener {
            EventBus.getDefault().post(PicEvent(PicEvent.CLICK_PIC, holder.adapterPosition))
            PicDialogUtils.showDialog(it.context as Activity, PicDialogUtils.CHOOSE_REQUEST_CODE_BACK, PicDialogUtils.TAKE_REQUEST_CODE_BACK)
        }
    }

    /**
     * Applies one field setting: "3" hides the row, and "1" shows the required marker. Any other
     * value, null included, shows the row without the marker. INVISIBLE keeps the marker's space
     * in the layout.
     */
    private fun show(type: String?, row: View, mustView: View) {
        row.visibility = if (type == "3") View.GONE else View.VISIBLE
        mustView.visibility = if (type == "1") View.VISIBLE else View.INVISIBLE
    }

    /**
     * Inner class so the watchers can reach mList.
     */
    inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_member_title: TextView = view.findViewById(R.id.tv_member_title)
        val ll_sportsman_name: LinearLayout = view.findViewById(R.id.ll_sportsman_name)
        val tv_sportsman_name_must: TextView = view.findViewById(R.id.tv_sportsman_name_must)
        val et_name: EditText = view.findViewById(R.id.et_name)
        val ll_sportsman_idcard: LinearLayout = view.findViewById(R.id.ll_sportsman_idcard)
        val tv_sportsman_idcard_must: TextView = view.findViewById(R.id.tv_sportsman_idcard_must)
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
        val tv_cloth_size_must: TextView = view.findViewById(R.id.tv_cloth_size_must)
        val tv_csf: TextView = view.findViewById(R.id.tv_csf)
        val ll_contacts_name: LinearLayout = view.findViewById(R.id.ll_contacts_name)
        val tv_contacts_name_must: TextView = view.findViewById(R.id.tv_contacts_name_must)
        val et_jjlxr: EditText = view.findViewById(R.id.et_jjlxr)
        val ll_contacts_phone: LinearLayout = view.findViewById(R.id.ll_contacts_phone)
        val tv_contacts_phone_must: TextView = view.findViewById(R.id.tv_contacts_phone_must)
        val et_jjlxrdh: EditText = view.findViewById(R.id.et_jjlxrdh)
        val ll_idcard: LinearLayout = view.findViewById(R.id.ll_idcard)
        val tv_idcard_must: TextView = view.findViewById(R.id.tv_idcard_must)
        val img_font: ImageView = view.findViewById(R.id.img_font)
        val img_back: ImageView = view.findViewById(R.id.img_back)
        // Picker positions of this row, so each picker reopens on its last choice.
        val bloodPosition = Ref.IntRef()
        val clothSizePosition = Ref.IntRef()
        val provincePosition = Ref.IntRef()
        val cityPosition = Ref.IntRef()
        val countryPosition = Ref.IntRef()

        /**
         * Watchers are added once per holder, not per bind, so rebinding never stacks extra
         * listeners.
         */
        init {
            // Typed text goes straight into the row's bean, which submit reads.
            watch(et_name) { sportsmanNameContent = it }
            watch(et_idcard) { sportsmanIdcardContent = it }
            watch(et_phone) { phoneNumContent = it }
            watch(et_address) { addressContent = it }
            watch(et_jjlxr) { contactsNameContent = it }
            watch(et_jjlxrdh) { contactsPhoneContent = it }
        }

        /**
         * set is an extension on the bean, so each call site names only the property to fill.
         */
        private fun watch(editText: EditText, set: BaketFootTeamBean.(String) -> Unit) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Skips the write when the holder is not bound to a position, such as after
                    // its row is removed.
                    if (adapterPosition != RecyclerView.NO_POSITION) mList[adapterPosition].set(s.toString())
                }
            })
        }
    }
}
