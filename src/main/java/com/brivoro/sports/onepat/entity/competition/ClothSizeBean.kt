/*
 * Picker option holding an id and a name, which the picker shows.
 */
package com.brivoro.sports.onepat.entity.competition

import com.contrarywind.interfaces.IPickerViewData

data class ClothSizeBean(var id:Int,var name:String) :IPickerViewData{
    override fun getPickerViewText(): String {
        return name
    }
}
