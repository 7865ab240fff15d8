/*
 * Applies a blood type pick for the parent's holder and adapter. options1 indexes bloodList; the
 * other two indexes are ignored.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.entity.competition.BloodBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

internal class OnePersonBloodSelectListener(private val parent: OnePersonBloodClickListener, private val bloodList: List<BloodBean>): MyOnOptionsSelectListener {
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        parent.holder.tv_blood.text = bloodList[options1].name
        parent.adapter.bloodId = bloodList[options1].id.toString()
        // The saved row lets the next picker open at this choice.
        parent.adapter.bloodPosition = options1
    }

}
