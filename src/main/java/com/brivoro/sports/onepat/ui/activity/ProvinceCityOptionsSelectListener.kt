/*
 * Handles a confirmed province and city choice. It writes the changed fields into the activity's
 * userInfo and calls changeUserInfo, then stores the chosen indices in the activity and passes
 * them to setDataToPicker.
 */
package com.brivoro.sports.onepat.ui.activity

import android.view.View

import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/**
 * 地区选择返回
 */
class ProvinceCityOptionsSelectListener(private val owner: CityPickerClickListener) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, noName2: Int, v: View?) {
        if (!owner.activity.options1Items3.isNullOrEmpty()) {
            // A different province replaces all four fields, and the city is taken from that
            // province's list at options2. For the same province, only the city is updated, and
            // only when its id differs. Reselecting the current pair therefore makes no
            // changeUserInfo call.
            if (owner.activity.options1Items3[options1].id != owner.activity.userInfo?.provinceId) {
                owner.activity.userInfo?.provinceId = owner.activity.options1Items3[options1].id
                owner.activity.userInfo?.provinceName = owner.activity.options1Items3[options1].name
                owner.activity.userInfo?.cityId = (owner.activity.options1Items4[options1] as List<CitysBean>).get(options2).cityId
                owner.activity.userInfo?.cityName = (owner.activity.options1Items4[options1] as List<CitysBean>).get(options2).cityName
                owner.activity.changeUserInfo()
            } else {
                if (owner.activity.userInfo?.cityId != (owner.activity.options1Items4[options1] as List<CitysBean>).get(options2).cityId) {
                    owner.activity.userInfo?.cityId =
                        (owner.activity.options1Items4[options1] as List<CitysBean>).get(options2).cityId
                    owner.activity.userInfo?.cityName =
                        (owner.activity.options1Items4[options1] as List<CitysBean>).get(options2).cityName
                    owner.activity.changeUserInfo()
                }
            }
        }
        // These assignments run even when options1Items3 is empty, so the next picker opens
        // preselected at the last chosen indices.
        owner.activity.position = options1
        owner.activity.provincePosition = options1
        owner.activity.cityPosition = options2
        owner.activity.setDataToPicker(options1, options2)
    }
}
