/*
 * Opens a single-column picker over the blood list when the row is tapped, then writes the chosen
 * name into the text view and the chosen id, as a string, into the optional bean. The index lives
 * in a Ref.IntRef, so each reopening of the picker starts on the last pick.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.BloodUtils
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import kotlin.jvm.internal.Ref

class BloodClickListener(private val ll_blood: LinearLayout, private val bloodPosition: Ref.IntRef, private val tv_blood: TextView, private val mCompetitionUserSportsmanVO: BaketFootTeamBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The keyboard is hidden first; the cast assumes the row's context is an Activity and
        // throws if it is not.
        KeybordUtil.closeKeybord(ll_blood.context as Activity)
        val bloodList = BloodUtils.getBloodList()
        val bloodOptionsPicker = CustomOptionsPicker()
        // The stored index seeds the first column, and the second column starts at 0 because only
        // one list is passed.
        bloodOptionsPicker.showPickerView(ll_blood.context, "完成", "选择血型", null, bloodList, null, null, bloodPosition.element, 0,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        tv_blood.text = bloodList[options1].name
                        if (mCompetitionUserSportsmanVO != null) {
                            mCompetitionUserSportsmanVO.bloodId = bloodList[options1].id.toString()
                        }
                        // The index is saved only after a confirmed pick, so a dismissed picker
                        // leaves the previous choice in place.
                        bloodPosition.element = options1
                    }
                })
    }

}
