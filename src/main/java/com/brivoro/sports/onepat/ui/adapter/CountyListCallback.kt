/*
 * Handles a loaded district list for the row held by the given click listener. It always hides the
 * loading indicator first. Only a non-null, non-empty list opens a single-column picker, and a
 * pick writes the district id and name into that row's bean and text view and stores the index.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.widget.LinearLayout
import com.brivoro.sports.onepat.entity.RegionCountyDO
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import lib.comm.base.BaseActivity
import lib.comm.utils.extends_.hideLoading

class CountyListCallback(private val clickListener: CountyClickListener) : (List<RegionCountyDO>?) -> Unit {
    override fun invoke(dictList: List<RegionCountyDO>?) {
        (clickListener.ll_country.context as BaseActivity).hideLoading()
        if (dictList != null && dictList.size > 0) {
            val countryOptionsPicker = CustomOptionsPicker()

            // The picker opens at the listener's stored district index, which the city listener
            // resets to 0 when a different city is chosen.
            countryOptionsPicker.showPickerViewForCity(clickListener.ll_country.context, "完成", "选择所在区域", null, dictList, null, null, clickListener.countryPosition.element, 0,
                    object : MyOnOptionsSelectListener {
                        override fun onSelect(options1: Int, options2: Int, options3: Int) {
                            // A null countyId falls back to 0L, the same value used when the
                            // district is cleared.
                            clickListener.mCompetitionUserSportsmanVO?.countyId = dictList[options1].countyId ?: 0L
                            clickListener.tv_country_content.text = dictList?.get(options1)?.countyName
                            clickListener.mCompetitionUserSportsmanVO?.countryName = dictList?.get(options1)?.countyName
                            clickListener.countryPosition.element = options1
                        }
                    })
        }
    }

}
