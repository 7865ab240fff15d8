package com.brivoro.sports.onepat.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A choice of a filter picker: the code sent to the server and the name shown.
 */
data class PickerStatusBean(var id: String, var name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
