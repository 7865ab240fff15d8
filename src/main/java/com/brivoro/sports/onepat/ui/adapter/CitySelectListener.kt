/*
 * Applies a province and city chosen in a two-level picker to the shared adapter by storing both
 * ids and both picker indices, and shows the province name joined to the city name.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

internal class CitySelectListener(private val outer: OnePersonCityClickListener) : MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        // Another city drops the district chosen for the old one.
        if (outer.adapter.cityId != outer.adapter.options1Items4[options1][options2].cityId) {
            outer.adapter.countryId = 0L
            outer.adapter.countryPosition = 0
            outer.holder.tv_country_content.text = ""
        }
        outer.adapter.provinceId = outer.adapter.options1Items3[options1].id
        outer.adapter.cityId = outer.adapter.options1Items4[options1][options2].cityId
        outer.holder.tv_country.text =
            outer.adapter.options1Items3[options1].name + outer.adapter.options1Items4[options1][options2].cityName
        outer.adapter.provincePosition = options1
        outer.adapter.cityPosition = options2
    }
}
