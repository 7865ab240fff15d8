/*
 * A click marks the female icon and label as selected and clears the male pair, so only the female
 * pair shows as selected after the tap.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * 性别点击：女
 */
class GenderFemaleClickListener(private val ivMale: ImageView, private val tvMale: TextView, private val ivFemale: ImageView, private val tvFemale: TextView) : View.OnClickListener {
    override fun onClick(it: View) {
        ivMale.isSelected = false
        tvMale.isSelected = false
        ivFemale.isSelected = true
        tvFemale.isSelected = true
    }
}
