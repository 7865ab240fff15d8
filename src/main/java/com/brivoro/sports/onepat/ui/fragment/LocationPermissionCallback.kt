/*
 * Reacts to the location-permission result for the venues fragment. On grant it posts a
 * LocationEvent. Then type 1 opens ChooseCityActivity for a result with request code 1, and any
 * other type shows the district picker, whose choice goes to AreaSelectListener. A permanent
 * refusal opens the app's system settings page instead.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.LocationEvent
import com.brivoro.sports.onepat.ui.activity.ChooseCityActivity
import com.brivoro.sports.onepat.utils.PermissionUtils
import com.brivoro.sports.onepat.widget.CustomOptionsPicker
import org.greenrobot.eventbus.EventBus

/**
 * 位置权限监听
 * @property fragment BookingVenuesFragment
 * @property type Int
 */
internal class LocationPermissionCallback(val fragment: BookingVenuesFragment, private val type: Int) : PermissionUtils.OnClickForbidListener {
    //允许权限
    override fun onSucc() {
        EventBus.getDefault().post(LocationEvent(1, ""))
        if (type == 1) {
            val intent: Intent = Intent(fragment.context, ChooseCityActivity::class.java)
            fragment.startActivityForResult(intent, 1)
        } else {
            // No picker appears while the district list is empty, for example before
            // CountyListLoadedCallback fills it or after an empty reply.
            if (CityDatas.mCountryList != null && CityDatas.mCountryList.size > 0) {
                // let skips the picker when the fragment is detached and has no context.
                fragment.context?.let { it1 ->
                    val customOptionsPickerNew = CustomOptionsPicker()
                    // countryPosition preselects the district picked last time.
                    customOptionsPickerNew.showPickerView(it1, "完成", "选择地区", null, CityDatas.mCountryList, null, null, fragment.countryPosition, 0, AreaSelectListener(this))
                }
            }
        }
    }

    //拒绝权限
    override fun onForbid() {
    }

    //拒绝权限并不再提示
    override fun onForbidNever() {
        val intent: Intent =
            Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The cast throws if context is null or is not an Activity.
        intent.data = Uri.parse("package:" + (fragment.context as Activity).packageName)
        fragment.startActivity(intent)
        fragment.isJumpOpenLocation = true
    }
}
