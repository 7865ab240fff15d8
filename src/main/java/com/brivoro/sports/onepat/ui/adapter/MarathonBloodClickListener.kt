/*
 * Hides the keyboard, then opens a one-column blood type picker for the MarathonAgeViewHolder.
 * MarathonBloodSelectListener receives the pick and writes it back to this adapter and holder.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View

import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

//血型
internal class MarathonBloodClickListener(val adapter: CompetitionTypeAdapter, val holder: CompetitionTypeAdapter.MarathonAgeViewHolder):View.OnClickListener{
    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(holder.ll_blood.context as Activity)

        // The same list goes to the picker and the listener, so the returned index maps to the row
        // shown.
        val bloodList = BloodUtils.getBloodList()
        // adapter.bloodPosition sets the starting row, so the picker reopens at the last choice.
        CustomOptionsPicker().showPickerView(
            holder.ll_blood.context,
            "完成",
            "选择血型",
            null,
            bloodList,
            null,
            null,
            adapter.bloodPosition,
            0,
            MarathonBloodSelectListener(this, bloodList)
        )
    }
}
