/*
 * Handles a loaded county list by hiding the loading indicator and, when the list has entries,
 * opening a picker over the counties; a selection stores the county id, shows its name and records
 * its index on the adapter.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.entity.RegionCountyDO
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import lib.comm.base.BaseActivity
import lib.comm.utils.extends_.hideLoading

internal class CountryListCallback(val outer: CountryClickListener) : (List<RegionCountyDO>?) -> Unit {
    override fun invoke(it: List<RegionCountyDO>?) {
        (outer.holder.ll_country.context as BaseActivity).hideLoading()
        // A null or empty list only hides the loading indicator, and no picker appears.
        if (null != it && it.size > 0) {
            CustomOptionsPicker()
                .showPickerViewForCity(outer.holder.ll_country.context,
                    "完成", "选择所在区域",
                    null, it, null, null, outer.adapter.countryPosition, 0,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            // A null countyId is stored as 0.
                            outer.adapter.countryId = it[options1].countyId ?: 0
                            outer.holder.tv_country_content.text = it[options1].countyName
                            outer.adapter.countryPosition = options1
                        }
                    })
        }
    }
}
