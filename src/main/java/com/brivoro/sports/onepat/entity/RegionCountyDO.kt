/*
 * Holds one county or district record under a city; Jackson ignores unknown JSON fields when
 * reading it.
 */
package com.brivoro.sports.onepat.entity

import com.contrarywind.interfaces.IPickerViewData
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 区域信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RegionCountyDO(

    /** 城市id  */
        var cityId: Long? = 0,

    /** 县/区id  */
    var countyId: Long? = 0,

    /** 县/区名称  */
    var countyName: String? = "",

    /** 创建时间  */
    var createTime: String? = "",

    /** id  */
    var id: Int? = 0,

    /** 状态  */
    var status: String? = "",

    /** update_time  */
    var updateTime: String? = ""
) : IPickerViewData {

    /**
     * Gives the picker's label for this entry.
     */
    override fun getPickerViewText(): String {
        // A null name becomes an empty label.
        return countyName?:""
    }
}
