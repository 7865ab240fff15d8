package com.brivoro.sports.onepat.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A year label for a picker, whose rows show name as their text.
 */
data class DateYear(var name: String) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
