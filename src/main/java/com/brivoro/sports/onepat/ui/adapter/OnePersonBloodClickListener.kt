/*
 * Opens the blood type picker for the one-person form.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

internal class OnePersonBloodClickListener(val adapter: CompetitionTypeAdapter, val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {

    override fun onClick(it: View) {
        // The same list goes to the select listener, so the picked index maps to the entry shown.
        val bloodList = BloodUtils.getBloodList()
        KeybordUtil.closeKeybord(holder.ll_blood.context as Activity)
        // The picker starts on adapter.bloodPosition, which the adapter holds once for the whole
        // form.
        CustomOptionsPicker()
            .showPickerView(holder.ll_blood.context,
                "完成", "选择血型",
                null, bloodList, null, null, adapter.bloodPosition, 0,
                OnePersonBloodSelectListener(this, bloodList)
            )
    }

}
