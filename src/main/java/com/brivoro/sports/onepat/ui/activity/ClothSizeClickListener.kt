/*
 * Shows a one-column picker of competition clothing sizes from clothSizeList, starting at
 * clothSizePosition. The chosen entry's name goes to tv_csf and its id, as a string, goes to
 * clothSizeId.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.TextView

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

class ClothSizeClickListener(private val activity: AddSportsManByComprtitionActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(activity)
        val pickView = CustomOptionsPicker()
        pickView.showPickerView(activity, "完成", "选择参赛服",
                null, activity.clothSizeList, null, null,
                activity.clothSizePosition, 0, object : MyOnOptionsSelectListener {
            // options2 and options3 are ignored because only the first column has data. Saving
            // options1 back to clothSizePosition makes the picker open on the same size next time.
            override fun onSelect(options1: Int, options2: Int, options3: Int) {
                activity.findViewById<TextView>(R.id.tv_csf).text = activity.clothSizeList[options1].name
                activity.clothSizeId = activity.clothSizeList[options1].id.toString()
                activity.clothSizePosition = options1
            }
        })
    }
}
