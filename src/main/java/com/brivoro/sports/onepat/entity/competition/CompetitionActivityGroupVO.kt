/*
 * Holds one activity group of a competition as read from JSON by Jackson, and shows it in a picker
 * wheel by its group name.
 */
package com.brivoro.sports.onepat.entity.competition

import com.contrarywind.interfaces.IPickerViewData
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionActivityGroupVO (
    var activityGroupItemVOS: List<ActivityGroupItemVOSX>? = emptyList(),
    var activityId: Int? = 0,
    var competitionId: Int? = 0,
    var groupId: Int? = 0,
    var groupName: String? = ""
):IPickerViewData{
    /**
     * A null groupName gives an empty picker label.
     */
    override fun getPickerViewText(): String {
        return groupName?:""
    }
}
