package com.brivoro.sports.onepat.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A month label for a picker, whose rows show name as their text.
 */
data class DateMonth(var name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
