/*
 * A click marks the male icon and label as selected and clears the female pair, so only the male
 * pair shows as selected after the tap.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * 性别点击：男
 */
class GenderMaleClickListener(private val ivMale: ImageView, private val tvMale: TextView, private val ivFemale: ImageView, private val tvFemale: TextView) : View.OnClickListener {
    override fun onClick(it: View) {
        ivMale.isSelected = true
        tvMale.isSelected = true
        ivFemale.isSelected = false
        tvFemale.isSelected = false
    }
}
