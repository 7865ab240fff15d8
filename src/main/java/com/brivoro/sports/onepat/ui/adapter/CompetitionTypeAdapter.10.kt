package com.brivoro.sports.onepat.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R

// Adapter for the competition sign-up layouts. Each view holder looks up the views of its item
// once and exposes them.
class CompetitionTypeAdapter

    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object


    //一人
    inner class OnePersonHttpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every field is nullable because findViewById returns null when the inflated layout has
         * no view with that id, so one holder tolerates layouts that leave rows out. Callers must
         * use safe calls. Lookups run once, when the holder is built, and are reused on every
         * bind.
         */
        val ll_ydy_root: LinearLayout? = view.findViewById(R.id.ll_ydy_root)
        val ll_sportsmanName: LinearLayout? = view.findViewById(R.id.ll_sportsman_name)
        /**
         * Each row is looked up as a container (ll_), a *_must view and an input, so changing a
         * row means keeping all three ids in the layout.
         */
        val tv_sportsmanName_must: TextView? = view.findViewById(R.id.tv_sportsman_name_must)
        val et_name: EditText? = view.findViewById(R.id.et_name)
        val ll_sportsmanIdcard: LinearLayout? = view.findViewById(R.id.ll_sportsman_idcard)
        val tv_sportsmanIdcard_must: TextView? = view.findViewById(R.id.tv_sportsman_idcard_must)
        val et_idcard: EditText? = view.findViewById(R.id.et_idcard)
        val ll_phone_number: LinearLayout? = view.findViewById(R.id.ll_phone_number)
        val tv_phone_number_must: TextView? = view.findViewById(R.id.tv_phone_number_must)
        val et_phone: EditText? = view.findViewById(R.id.et_phone)
        val ll_blood: LinearLayout? = view.findViewById(R.id.ll_blood)
        val tv_blood_must: TextView? = view.findViewById(R.id.tv_blood_must)
        val tv_blood: TextView? = view.findViewById(R.id.tv_blood)
        val ll_city: LinearLayout? = view.findViewById(R.id.ll_city)
        val tv_city_must: TextView? = view.findViewById(R.id.tv_city_must)
        val tv_country: TextView? = view.findViewById(R.id.tv_country)
        val ll_country: LinearLayout? = view.findViewById(R.id.ll_country)
        val tv_country_must: TextView? = view.findViewById(R.id.tv_country_must)
        val tv_country_content: TextView? = view.findViewById(R.id.tv_country_content)
        val ll_address: LinearLayout? = view.findViewById(R.id.ll_address)
        val tv_address_must: TextView? = view.findViewById(R.id.tv_address_must)
        val et_address: EditText? = view.findViewById(R.id.et_address)
        val ll_clothsize: LinearLayout? = view.findViewById(R.id.ll_clothsize)
        val tv_clothsize_must: TextView? = view.findViewById(R.id.tv_cloth_size_must)
        val tv_csf: TextView? = view.findViewById(R.id.tv_csf)
        val ll_contactsName: LinearLayout? = view.findViewById(R.id.ll_contacts_name)
        val tv_contactsName_must: TextView? = view.findViewById(R.id.tv_contacts_name_must)
        val et_jjlxr: EditText? = view.findViewById(R.id.et_jjlxr)
        val ll_contactsPhone: LinearLayout? = view.findViewById(R.id.ll_contacts_phone)
        val tv_contactsPhone_must: TextView? = view.findViewById(R.id.tv_contacts_phone_must)
        val et_jjlxrdh: EditText? = view.findViewById(R.id.et_jjlxrdh)
        val ll_idcard: LinearLayout? = view.findViewById(R.id.ll_idcard)
        val tv_idcard_must: TextView? = view.findViewById(R.id.tv_idcard_must)
        val img_font: ImageView? = view.findViewById(R.id.img_font)
        val img_back: ImageView? = view.findViewById(R.id.img_back)
        /**
         * The agreement block ids (ll_ydxy_root, cb_bm, bm_yhxy, bm_aqxz, btn_sumbie) are looked
         * up by all four holders, so every layout must keep these same ids for the shared code
         * paths to find them.
         */
        val ll_ydxy_root: LinearLayout? = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox? = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView? = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView? = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button? = view.findViewById(R.id.btn_sumbie)
    }


    //团队
    inner class TeamBakeFootHttpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * As an inner class this holder keeps a reference to the adapter instance that created it.
         */
        val ll_ydxy_root: LinearLayout? = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox? = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView? = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView? = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button? = view.findViewById(R.id.btn_sumbie)
        /**
         * A nested RecyclerView shows nothing until it is given its own adapter and layout
         * manager.
         */
        val addPersonRecycer: RecyclerView? = view.findViewById(R.id.addPersonRecycer)
    }


    //马拉松一人
    inner class MarathonAgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This holder uses the same input ids as OnePersonHttpViewHolder but skips the row
         * containers and *_must views, so its layout need not contain them.
         */
        val et_name: EditText? = view.findViewById(R.id.et_name)
        val et_idcard: EditText? = view.findViewById(R.id.et_idcard)
        val et_phone: EditText? = view.findViewById(R.id.et_phone)
        val ll_blood: LinearLayout? = view.findViewById(R.id.ll_blood)
        val tv_blood: TextView? = view.findViewById(R.id.tv_blood)
        val ll_city: LinearLayout? = view.findViewById(R.id.ll_city)
        val tv_country: TextView? = view.findViewById(R.id.tv_country)
        val ll_country: LinearLayout? = view.findViewById(R.id.ll_country)
        val tv_country_content: TextView? = view.findViewById(R.id.tv_country_content)
        val et_address: EditText? = view.findViewById(R.id.et_address)
        val tv_csf: TextView? = view.findViewById(R.id.tv_csf)
        val et_jjlxr: EditText? = view.findViewById(R.id.et_jjlxr)
        val et_jjlxrdh: EditText? = view.findViewById(R.id.et_jjlxrdh)
        val ll_ydxy_root: LinearLayout? = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox? = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView? = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView? = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button? = view.findViewById(R.id.btn_sumbie)
        val img_font: ImageView? = view.findViewById(R.id.img_font)
        val img_back: ImageView? = view.findViewById(R.id.img_back)
    }


    //马拉松团队
    inner class MarathonAgeTeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only the team header fields and member list are looked up here, and the member list is a
         * nested RecyclerView.
         */
        val addPersonRecycer: RecyclerView? = view.findViewById(R.id.addPersonRecycer)
        val et_team_name: EditText? = view.findViewById(R.id.et_team_name)
        val et_leader_name: EditText? = view.findViewById(R.id.et_leader_name)
        val et_leader_phone: EditText? = view.findViewById(R.id.et_leader_phone)
        val tv_min_max_person: TextView? = view.findViewById(R.id.tv_min_max_person)
        val tv_min_max_person_text: TextView? = view.findViewById(R.id.tv_min_max_person_text)
        val ll_ydxy_root: LinearLayout? = view.findViewById(R.id.ll_ydxy_root)
        val checkBox: CheckBox? = view.findViewById(R.id.cb_bm)
        val bm_yhxy: TextView? = view.findViewById(R.id.bm_yhxy)
        val bm_aqxz: TextView? = view.findViewById(R.id.bm_aqxz)
        val btn_sumbie: Button? = view.findViewById(R.id.btn_sumbie)
    }
}
