/*
 * Opens a one-column blood type picker over the activity's bloodList, starting at bloodPosition.
 * The choice is written back into the activity's tv_blood label, bloodId and bloodPosition.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.TextView

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker

class BloodClickListener(private val activity: AddSportsManByComprtitionActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        KeybordUtil.closeKeybord(activity)
        val pickView = CustomOptionsPicker()
        pickView.showPickerView(activity, "完成", "选择血型",
                null, activity.bloodList, null, null,
                activity.bloodPosition, 0, object : MyOnOptionsSelectListener {
            // Only options1 is used because only one list is passed. Storing it in bloodPosition
            // makes the picker open on this same entry the next time.
            override fun onSelect(options1: Int, options2: Int, options3: Int) {
                activity.findViewById<TextView>(R.id.tv_blood).text = activity.bloodList[options1].name
                // The id is kept as a string, so a numeric id such as 3 is stored as "3".
                activity.bloodId = activity.bloodList[options1].id.toString()
                activity.bloodPosition = options1
            }
        })
    }
}
