package com.brivoro.sports.onepat.entity.competition

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * Unknown JSON fields are skipped, and every property has a default. Implements Serializable, so
 * any added field must be serializable too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompetitionUserSportsmanVO(
        var address: String? = "",//	string	地址	否
        var belongRegion: String? = "",//	string	所在地区	否
        var bloodType: String? = "",//血型	否
        var clothSize: String? = "",//衣服尺码	否
        var competitionId: Int? = 0,//	integer	赛事id	否
        var contactsName: String? = "",//	string	紧急联系人	否
        var contactsPhone: String? = "",//	string	紧急联系人电话	否
        var idcard: String? = "",//	string	身份证	否
        var phoneNum: String? = "",//	string	电话号码	否
        var sportsmanIdcard: String? = "",//	string	运动员身份证	否
        var sportsmanName: String? = ""//	string	姓名	否
) : Serializable
