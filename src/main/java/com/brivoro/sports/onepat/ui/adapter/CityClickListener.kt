/*
 * Lets the user pick a province and a city from two linked lists held by the adapter, then writes
 * both ids and a joined name into the bean and the text view. A tap does nothing while either list
 * is null or empty. Province and city indexes are kept in Ref.IntRef holders. When the city
 * changes, the district id, district name, district text and district index are cleared.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import kotlin.jvm.internal.Ref

class CityClickListener(private val adapter: CompetitionBaktFootAdapter, private val ll_city: LinearLayout,
                        private val provincePosition: Ref.IntRef,
                        private val cityPosition: Ref.IntRef,
                        private val mCompetitionUserSportsmanVO: BaketFootTeamBean?,
                        private val tv_country: TextView,
                        private val tv_country_content: TextView,
                        private val countryPosition: Ref.IntRef) : View.OnClickListener {

    override fun onClick(v: View?) {
        KeybordUtil.closeKeybord(ll_city.context as Activity)
        // This guard stops the picker from opening on lists that are not loaded yet, which would
        // fail when indexing them.
        if (adapter.options1Items3 == null || adapter.options1Items3.size <= 0 || adapter.options1Items4 == null || adapter.options1Items4.size <= 0) {
            return
        }
        val country2OptionsPicker = CustomOptionsPicker()
        // The city list is nested per province, so options1Items4[options1][options2] is the city
        // inside the chosen province, and both stored indexes seed the two columns.
        country2OptionsPicker.showPickerView(ll_city.context, "完成", "选择所在省市", null, adapter.options1Items3, adapter.options1Items4, null, provincePosition.element, cityPosition.element,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        // Another city drops the district chosen for the old one.
                        if (mCompetitionUserSportsmanVO?.cityId != adapter.options1Items4[options1][options2].cityId) {
                            // With a null bean the left side is null, so unless the list's cityId
                            // is also null, the district text and index are still reset.
                            mCompetitionUserSportsmanVO?.countyId = 0L
                            mCompetitionUserSportsmanVO?.countryName = ""
                            tv_country_content.text = ""
                            countryPosition.element = 0
                        }
                        mCompetitionUserSportsmanVO?.provinceId = adapter.options1Items3[options1].id
                        mCompetitionUserSportsmanVO?.cityId = adapter.options1Items4[options1][options2].cityId
                        // The province and city names are joined with no separator; for example,
                        // province "A" and city "B" give "AB".
                        mCompetitionUserSportsmanVO?.provinceCityName = adapter.options1Items3[options1].name + adapter.options1Items4[options1][options2].cityName
                        tv_country.text = adapter.options1Items3[options1].name + adapter.options1Items4[options1][options2].cityName
                        // Both indexes are stored last, so reopening the picker shows the same
                        // province and city pair.
                        provincePosition.element = options1
                        cityPosition.element = options2
                    }
                })
    }

}
