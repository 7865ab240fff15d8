/*
 * Holds one group item of a competition activity, read from JSON by Jackson with unknown fields
 * ignored, and supplies its name as the row text of a picker list through IPickerViewData.
 */
package com.brivoro.sports.onepat.entity.competition

import com.contrarywind.interfaces.IPickerViewData
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ActivityGroupItemVOSX(
    var activityId: Int? = 0,
    var competitionId: Int? = 0,
    var fullStatus: String? = "",
    var groupId: Int? = 0,
    var groupItemId: Int? = 0,
    var groupItemName: String? = "",
    var groupType: String? = "",
    var itemConfigId: Int? = 0,
    var itemSportsmanVOS: List<ItemSportsmanVOSX>? = emptyList(),
    var limitMaxCount: String? = "",
    var maxCount: Int? = 0,
    var price: Int? = 0,
    var teamMaxCount: Int? = 0,
    var teamMinCount: Int? = 0
) : IPickerViewData {
    /**
     * Returns groupItemName, or an empty string when that field is null, so the picker never
     * receives null text.
     */
    override fun getPickerViewText(): String {
        return groupItemName ?: ""
    }
}
