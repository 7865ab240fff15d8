/*
 * Applies a province and city pick. options1 indexes options1Items3, and options2 indexes
 * options1Items4[options1]. It stores ids and rows on the adapter, sets the combined label, and
 * clears the district when the city changes.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

//城市
internal class MarathonCitySelectListener(private val parent: MarathonCityClickListener) : MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        // Another city drops the district chosen for the old one.
        if (parent.adapter.cityId != parent.adapter.options1Items4[options1][options2].cityId) {
            parent.adapter.countryId = 0L
            parent.adapter.countryPosition = 0
            parent.holder.tv_country_content.text = ""
        }
        // cityId is overwritten only after the comparison above; reversing the order would stop
        // the district reset from ever firing.
        parent.adapter.provinceId = parent.adapter.options1Items3[options1].id
        parent.adapter.cityId = parent.adapter.options1Items4[options1][options2].cityId
        // Names are joined with no separator, so province X and city Y show as XY.
        parent.holder.tv_country.text = parent.adapter.options1Items3[options1].name + parent.adapter.options1Items4[options1][options2].cityName

        parent.adapter.provincePosition = options1
        parent.adapter.cityPosition = options2
    }

}
