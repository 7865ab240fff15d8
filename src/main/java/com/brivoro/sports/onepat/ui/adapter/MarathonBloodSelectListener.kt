/*
 * Applies a pick from the blood type picker. options1 indexes bloodList; the other two indexes are
 * ignored.
 */
package com.brivoro.sports.onepat.ui.adapter

import com.brivoro.sports.onepat.entity.competition.BloodBean
import com.brivoro.sports.onepat.interface_.MyOnOptionsSelectListener

internal class MarathonBloodSelectListener(private val parent: MarathonBloodClickListener, private val bloodList: List<BloodBean>) :MyOnOptionsSelectListener{
    override fun onSelect(options1: Int, options2: Int, options3: Int) {
        // Label, id string and row are updated together, keeping them consistent.
        parent.holder.tv_blood.text = bloodList[options1].name
        parent.adapter.bloodId = bloodList[options1].id.toString()
        // The saved row becomes the picker's starting row on the next click.
        parent.adapter.bloodPosition = options1
    }

}
