/*
 * Opens a single-column picker over the cloth size list when the text view is tapped. The chosen
 * name goes into the view, and the chosen id, as a string, goes into the optional bean. The index
 * is held in a Ref.IntRef so the next opening starts on it.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivoro.sports.onepat.entity.competition.BaketFootTeamBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener
import com.brivoro.sports.onepat.utils.ClothSizeUtil
import com.brivoro.sports.onepat.utils.KeybordUtil
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import kotlin.jvm.internal.Ref

class ClothSizeClickListener(private val tv_csf: TextView, private val clothSizePosition: Ref.IntRef, private val mCompetitionUserSportsmanVO: BaketFootTeamBean?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The keyboard is closed first; the cast assumes the view's context is an Activity and
        // throws otherwise.
        KeybordUtil.closeKeybord(tv_csf.context as Activity)
        val clothSizeList = ClothSizeUtil.getClothSizeList()
        val clothSizeOptionsPicker = CustomOptionsPicker()
        // The saved index seeds the only column; the second position is fixed at 0 since no second
        // list is passed.
        clothSizeOptionsPicker.showPickerView(tv_csf.context, "完成", "选择参赛服", null, clothSizeList, null, null, clothSizePosition.element, 0,
                object : MyOnOptionsSelectListener {
                    override fun onSelect(options1: Int, options2: Int, options3: Int) {
                        tv_csf.text = clothSizeList[options1].name
                        if (mCompetitionUserSportsmanVO != null) {
                            mCompetitionUserSportsmanVO.clothSizeId = clothSizeList[options1].id.toString()
                        }
                        // The index is updated only on a confirmed pick, so cancelling keeps the
                        // earlier selection for the next opening.
                        clothSizePosition.element = options1
                    }
                })
    }

}
