/*
 * Opens a two-column province and city options picker when its view is clicked, preselected at the
 * activity's provincePosition and cityPosition. A confirmed choice goes to
 * ProvinceCityOptionsSelectListener, which is given this listener and reaches the activity through
 * its activity property.
 */
package com.brivoro.sports.onepat.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.gyf.immersionbar.ImmersionBar

/**
 * 城市选择点击
 */
class CityPickerClickListener(val activity: UserInfoActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        //条件选择器
        val builder1 = OptionsPickerBuilder(activity,ProvinceCityOptionsSelectListener(this))
            .setSubmitText("完成")
            .setTitleText("选择地区")
            .setSubCalSize(15)
            .setTitleSize(15)
            .setContentTextSize(15)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#343434"))
            .setCancelColor(Color.parseColor("#343434"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setTextColorCenter(Color.parseColor("#1890FF"))
            .setTextColorOut(Color.parseColor("#4A4A4A"))
            .setDividerColor(Color.parseColor("#E4E4E4"))
            .isRestoreItem(true)
            .setSelectOptions(activity.provincePosition, activity.cityPosition)
            .setLineSpacingMultiplier(2.0f)
        val pvOptions = builder1.build<Any>()
        // The second list must hold one inner list per entry of the first, index for index,
        // because the select listener casts options1Items4[options1] to the city list of that
        // province.
        pvOptions.setPicker(activity.options1Items3, activity.options1Items4)
        // When a navigation bar is present, the dialog's bottom margin is set to the bar's height
        // so the picker sits above it. Otherwise the margin is reset to 0.
        if (ImmersionBar.hasNavigationBar(activity)) {
            val layoutParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = ImmersionBar.getNavigationBarHeight(activity)
            pvOptions.dialogContainerLayout.layoutParams = layoutParams
        } else {
            val layoutParams = pvOptions.dialogContainerLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = 0
            pvOptions.dialogContainerLayout.layoutParams = layoutParams
        }
        pvOptions.show()
    }
}
