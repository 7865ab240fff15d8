/*
 * Hides the keyboard, then opens a two-column province and city picker for the
 * MarathonAgeViewHolder. It uses the adapter's options1Items3 as provinces and options1Items4 as
 * the city lists for each province. MarathonCitySelectListener receives the pick and writes ids
 * and positions back to the adapter.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

internal class MarathonCityClickListener(val adapter: CompetitionTypeAdapter,val holder: CompetitionTypeAdapter.MarathonAgeViewHolder):View.OnClickListener{
    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(holder.ll_city.context as Activity)
        // If either list is null or empty, the click does nothing.
        if (adapter.options1Items3!=null && adapter.options1Items3.size> 0)
        {
            if (adapter.options1Items4!=null && adapter.options1Items4.size>0)
            {
                // provincePosition and cityPosition preselect the last choice. options1Items4 is
                // indexed first by province row, then by city row.
                CustomOptionsPicker().showPickerView(
                    holder.ll_city.context,
                    "完成",
                    "选择所在省市",
                    null,
                    adapter.options1Items3,
                    adapter.options1Items4,
                    null,
                    adapter.provincePosition,
                    adapter.cityPosition,
                    MarathonCitySelectListener(this)
                )
            }
        }
    }
}
