/*
 * Opens a birthday date picker with the same colors and sizes as the region picker, started at the
 * activity's current date. A confirmed date goes to TimeSelectListener, which is given this
 * listener.
 */
package com.brivoro.sports.onepat.ui.activity

import android.graphics.Color
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder

import java.util.Calendar

/**
 * 出生日选择点击
 */
class UserInfoBirthdayClickListener(val activity: UserInfoActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // setDate takes a Calendar, so the activity's Date is loaded into a fresh instance, and
        // the picker opens on whatever activity.date holds at click time.
        val mCalendar = Calendar.getInstance()
        mCalendar.time = activity.date
        //时间选择器
        val pvTime = TimePickerBuilder(activity,TimeSelectListener(this)).setTitleText("选择生日")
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
            .setLineSpacingMultiplier(2.0f)
            .setDate(mCalendar)
            .build()
        pvTime.show()
    }
}
