/*
 * Shows a two-level picker of provinces from options1Items3 and their cities from options1Items4,
 * which is indexed by province. It opens at the saved province and city positions. Picking a pair
 * stores provinceId, cityId and both positions on the activity. It also writes the province name
 * and city name into tv_country, which CountryClickListener then requires to be non-empty.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.TextView

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

class ProvinceCityClickListener(private val activity: AddSportsManByComprtitionActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(activity)
        val pickView = CustomOptionsPicker()
        pickView.showPickerViewForCity(activity, "完成", "选择所在省市",
                null, activity.options1Items3, activity.options1Items4, null,
                activity.provincePosition, activity.cityPosition,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        // Another city drops the district chosen for the old one.
                        if (activity.cityId != activity.options1Items4[options1][options2].cityId) {
                            activity.countryId = 0L
                            activity.countryPosition = 0
                            activity.findViewById<TextView>(R.id.tv_country_content).text = ""
                        }
                        activity.provinceId = activity.options1Items3[options1].id
                        activity.cityId = activity.options1Items4[options1][options2].cityId
                        // The two names are joined with no separator, so province "A" and city "B"
                        // show as "AB".
                        activity.findViewById<TextView>(R.id.tv_country).text = "${activity.options1Items3[options1].name}${activity.options1Items4[options1][options2].cityName}"
                        activity.provincePosition = options1
                        activity.cityPosition = options2
                    }
                })
    }
}
