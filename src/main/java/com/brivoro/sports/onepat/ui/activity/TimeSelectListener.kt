/*
 * Applies a birthday picked in the picker: stores the date, saves a changed birthday through
 * changeUserInfo, then toasts it and fills tv_date.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.brivoro.sports.onepat.R

import java.util.Date

class TimeSelectListener(private val picker: UserInfoBirthdayClickListener) :OnTimeSelectListener {
    override fun onTimeSelect(date: Date, v: View?) {
        val activity = picker.activity
        // getAge toasts a date after today and gives ""; such a date is neither saved nor shown.
        val age = activity.getAge(date)
        if (age.isEmpty()) return
        activity.date = date//选中的时间
        // The comparison uses the getTime string, so picking the same day sends nothing. If
        // userInfo is null, the comparison is true and changeUserInfo still runs.
        if(activity.getTime(date)!=activity.userInfo?.birthday) {
            activity.userInfo?.birthday = activity.getTime(date)
            activity.changeUserInfo()
        }
        Toast.makeText(activity, activity.getTime(date), Toast.LENGTH_SHORT).show()
        val tv_date:TextView = activity.findViewById<TextView>(R.id.tv_date)
        tv_date.text = activity.getTime(date)+age

    }
}
