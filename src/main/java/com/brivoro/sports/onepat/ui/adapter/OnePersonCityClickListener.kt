/*
 * Opens the province and city picker for the one-person form.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

internal class OnePersonCityClickListener(val adapter: CompetitionTypeAdapter, val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(holder.ll_city.context as Activity)
        // If either list is null or still empty, the tap does nothing and shows no message.
        if (null != adapter.options1Items3 && adapter.options1Items3.size > 0 && null != adapter.options1Items4 && adapter.options1Items4.size > 0) {

            // The city lists go in as the second column, one list per province index, and both
            // columns start at the adapter's stored positions.
            CustomOptionsPicker()
                .showPickerView(holder.ll_city.context,
                    "完成", "选择所在省市",
                    null, adapter.options1Items3, adapter.options1Items4, null, adapter.provincePosition, adapter.cityPosition,
                    CitySelectListener(this)
                )
        }
    }

}
