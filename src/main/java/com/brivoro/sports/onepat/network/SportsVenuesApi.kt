/*
 * Gives screens one entry point for venue, booking, sportsman and competition requests; each
 * method returns an RxJava Observable obtained from the mService inherited from BaseApi. Most
 * methods forward their arguments untouched, so request shape, threading and error handling belong
 * to the service interface. Venue search and booking methods instead build a mutable map of query
 * values, overwrite the city with the one held in ContextManager, and derive the weekday and plan
 * date from a Date before forwarding. The object keeps no state of its own; the city it reads is
 * shared and may differ between two calls.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.contexts.ContextManager
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.H5Bean
import com.brivoro.sports.onepat.entity.LocationBean
import com.brivoro.sports.onepat.entity.LocationRequestBean
import com.brivoro.sports.onepat.entity.RegionCountyDO
import com.brivoro.sports.onepat.entity.SportsPlanRequest
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.entity.BrivoRoInfo
import com.brivoro.sports.onepat.entity.VenuesDetails
import com.brivoro.sports.onepat.entity.VenuesOrganItem
import com.brivoro.sports.onepat.entity.VenuesSeat
import com.brivoro.sports.onepat.entity.VenuesStadiumPlace
import com.brivoro.sports.onepat.entity.VenuesTicket
import com.brivoro.sports.onepat.entity.VenuesTimeTemplate
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOSX
import com.brivoro.sports.onepat.entity.competition.ApplyInfoBean
import com.brivoro.sports.onepat.entity.competition.BannerBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityBean
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityGroupVO
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityInfoVO
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityListVO
import com.brivoro.sports.onepat.entity.competition.CompetitionBannerBean
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.ShareWebInfoVO
import com.brivoro.sports.onepat.entity.competition.SignStatusVo
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.entity.competition.itemResultVOS
import com.brivoro.sports.onepat.entity.map.SportsStadiumMapVO

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import lib.comm.network.BaseApi

/**
 * As a Kotlin object it is a single shared instance, so every caller goes through the same
 * mService; no method relies on another having been called first.
 */
object SportsVenuesApi : BaseApi<SportsVenuesService>() {

    /**
     * 获取城市列表
     */
    fun getCities(): Observable<List<City>> {
        return mService.getCities()

    }

    /**
     * 获取集团列表
     */
    fun getOrganItemList(): Observable<List<VenuesOrganItem>> {
        // Takes no filter, so the list returned is whatever the service call yields for every
        // caller alike.
        return mService.getOrganItemList()
    }

    /**
     * 获取赛事集团列表
     */
    fun getCompetitionOrganItemList(): Observable<List<VenuesOrganItem>> {
        return mService.getCompetitionOrganItemList()
    }

    /**
     * 获取banner列表
     */
    fun getBannerList(type: String): Observable<List<BannerBean>> {
        return mService.getBannerList(type)
    }

    /**
     * 获取赛事banner列表
     */
    fun getCompetitionBannerList(): Observable<List<CompetitionBannerBean>> {
        // Forwards to the service's getCompetitionItemConfigList rather than getBannerList, so no
        // banner type is sent for competition banners.
        return mService.getCompetitionItemConfigList()
    }

    /**
     *根据活动id获取项目列表
     */
    fun getGroupByActivityId(activityId: Int?): Observable<List<CompetitionActivityGroupVO>> {
        // A null activityId is passed on unchanged; nothing here checks it before the request is
        // made.
        return mService.getGroupByActivityId(activityId)
    }

    /**
     *根据项目id获取分组列表
     */
    fun getGroupItemByGroupId(groupId: Int?): Observable<List<ActivityGroupItemVOSX>> {
        return mService.getGroupItemByGroupId(groupId)
    }

    /**
     *报名接口
     */
    fun signActivityInfo(mApplyInfoBean: ApplyInfoBean?): Observable<SignStatusVo> {
        return mService.signActivityInfo(mApplyInfoBean)
    }

    /**
     *获取用户运动人列表
     */
    fun getUserSportsmanList(
        token: String?,
        pageNo: String?,
        pageSize: String?,
    ): Observable<List<UserSportsmanBean>> {
        // Paging values arrive as nullable strings, not numbers, and go to the service together
        // with the token exactly as given.
        return mService.getUserSportsmanList(token, pageNo, pageSize)
    }

    /**
     *修改/新增用户运动人
     */
    fun updateInsertUserSportsman(vo: UserSportsmanBean): Observable<String> {
        // The same call both creates and edits a sportsman.
        return mService.updateInsertUserSportsman(vo)
    }

    /**
     *查询用户运动人详情
     */
    fun getUserSportsmanInfo(sportsmanId: String): Observable<UserSportsmanBean> {
        // The id is a String here, while competition lookups in this object take nullable Ints.
        return mService.getUserSportsmanInfo(sportsmanId)
    }

    /**
     *删除用户运动人
     */
    fun deleteUserSportsman(sportsmanId: String): Observable<String> {
        return mService.deleteUserSportsman(sportsmanId)
    }

    /**
     *查询默认用户运动人详情
     */
    fun getDefaultUserSportsman(): Observable<UserSportsmanBean> {
        return mService.getDefaultUserSportsman()
    }

    /**
     *获取编辑运动人的字段
     */
    fun getEditUserSportsmanField(activityId: String?): Observable<CompetitionUserSportsmanVO> {
        return mService.getEditUserSportsmanField(activityId)
    }

    /**
     *根据城市id查询区县列表
     */
    fun countyInfoByCityId(cityId: String): Observable<List<RegionCountyDO>> {
        // cityId is a String here, whereas queryAllStadiumListByCity takes a nullable Long for the
        // same kind of id.
        return mService.countyInfoByCityId(cityId)
    }

    /**
     * 获取地区区域id
     */
    fun getRegionInfoId(mLocationRequestBean: LocationRequestBean): Observable<LocationBean> {
        return mService.getRegionInfoId(mLocationRequestBean)
    }

    /**
     * 根据分组项目id获取成绩table列表
     */
    fun getResultByGroupItemId(groupItemId: Int?): Observable<List<itemResultVOS>> {
        return mService.getResultByGroupItemId(groupItemId)
    }

    /**
     *获取前台的tel
     */
    fun getBrivoroCall(): Observable<BrivoRoInfo> = mService.getBrivoroCall()


    /**
     * 按城市查询场馆列表
     */
    fun queryAllStadiumListByCity(
        longitude: String,
        latitude: String,
        cityId: Long?
    ): Observable<List<SportsStadiumMapVO>> {
        // Coordinates travel as strings in longitude-then-latitude order; cityId may be null.
        return mService.queryAllStadiumListByCity(longitude, latitude, cityId)
    }

    /**
     *场馆&地点&场次&闸机 - 通用搜索
     */
    fun getSportVenuesList(
        cityId: String,
        countryId: Long?,
        itemId: Int?,
        latitude: Double,
        longitude: Double,
        merchantName: String? = null,
        pageNo: Int,
        pageSize: Int,
        sort: Int,
        userId: Int?,
    ): Observable<List<SportsStadiumListVO>> {
        // Three key sets are chosen: no merchant name and no userId sends no userId key; no
        // merchant name with a userId adds it; any non-empty merchantName sends that name plus
        // userId, even when userId is null. Values such as countryId may still be null inside the
        // map. The itemId argument never enters this map.
        val parameters = when {
            // isNullOrEmpty treats null and "" alike, so an empty search box gives the same
            // request as no search at all.
            merchantName.isNullOrEmpty() -> {
                if (userId == null) {
                    mutableMapOf(
                        "cityId" to cityId,
                        "countryId" to countryId,
                        "latitude" to latitude,
                        "longitude" to longitude,
                        "pageNo" to pageNo,
                        "pageSize" to pageSize,
                        "sort" to sort,
                    ).apply {
                        // When ContextManager holds a city, its cityId replaces the cityId
                        // argument, so the argument only counts when no city is stored. A stored
                        // city whose cityId is null makes the !! throw a NullPointerException
                        // here.
                        ContextManager.city?.let { put("cityId", it.cityId!!) }
                    }
                } else {
                    mutableMapOf(
                        "cityId" to cityId,
                        "countryId" to countryId,
                        "latitude" to latitude,
                        "longitude" to longitude,
                        "pageNo" to pageNo,
                        "pageSize" to pageSize,
                        "sort" to sort,
                        "userId" to userId,
                    ).apply {
                        ContextManager.city?.let { put("cityId", it.cityId!!) }
                    }
                }
            }
            else -> {
                // Example: merchantName "gym" with userId null still yields a map with the key
                // "userId" bound to null, unlike the first branch, which leaves that key out.
                mutableMapOf(
                    "cityId" to cityId,
                    "countryId" to countryId,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "merchantName" to merchantName,
                    "pageNo" to pageNo,
                    "sort" to sort,
                    "pageSize" to pageSize,
                    "userId" to userId,
                ).apply {
                    ContextManager.city?.let { put("cityId", it.cityId!!) }
                }
            }
        }
        // The map is sent as built; which keys and null values reach the server depends on the
        // service method's declaration.
        return mService.getSportVenuesList(parameters)
    }

    /**
     *场馆&地点&场次&闸机 - (List) 通用搜索
     */
    fun getSportVenuesListForList(
        cityId: String,
        countryId: Long?,
        itemId: Int?,
        latitude: Double,
        longitude: Double,
        merchantName: String? = null,
        pageNo: Int,
        pageSize: Int,
        sort: Int,
        userId: Int?,
    ): Observable<List<SportsStadiumListVO>> {
        // Same branching as getSportVenuesList, except the two branches without a merchant name
        // also send itemId, so a list can be narrowed by sport type.
        val parameters = when {
            merchantName.isNullOrEmpty() -> {
                if (userId == null) {
                    mutableMapOf(
                        "cityId" to cityId,
                        "countryId" to countryId,
                        "itemId" to itemId,
                        "latitude" to latitude,
                        "longitude" to longitude,
                        "pageNo" to pageNo,
                        "pageSize" to pageSize,
                        "sort" to sort,
                    ).apply {
                        ContextManager.city?.let { put("cityId", it.cityId!!) }
                    }
                } else {
                    mutableMapOf(
                        "cityId" to cityId,
                        "countryId" to countryId,
                        "itemId" to itemId,
                        "latitude" to latitude,
                        "longitude" to longitude,
                        "pageNo" to pageNo,
                        "pageSize" to pageSize,
                        "sort" to sort,
                        "userId" to userId,
                    ).apply {
                        ContextManager.city?.let { put("cityId", it.cityId!!) }
                    }
                }
            }
            else -> {
                // A name search drops itemId, so a sport filter chosen together with a merchant
                // name is not sent.
                mutableMapOf(
                    "cityId" to cityId,
                    "countryId" to countryId,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "merchantName" to merchantName,
                    "pageNo" to pageNo,
                    "sort" to sort,
                    "pageSize" to pageSize,
                    "userId" to userId,
                ).apply {
                    ContextManager.city?.let { put("cityId", it.cityId!!) }
                }
            }
        }
        // Calls the same service method as getSportVenuesList; the only difference between the two
        // is the itemId key.
        return mService.getSportVenuesList(parameters)
    }


    /**
     * 获取场馆详情
     * 传场馆id
     */
    fun getVenuesDetails(stadiumId: Int?): Observable<VenuesDetails> {
        return mService.getVenuesDetails(stadiumId)
    }

    /**
     * 缓存下单用户数据
     */
    fun cacheOrderParameters(mH5Bean: H5Bean): Observable<Any> {
        // The result type is Any, so callers get no typed body from this call and can only observe
        // completion or failure.
        return mService.cacheOrderParameters(mH5Bean)
    }

    /**
     * 获取时间模版
     */
    fun getTimeTemplate(
        type: String,
        planDate: String = "",
        stadiumId: String,
        itemId: String,
    ): Observable<List<VenuesTimeTemplate>> {
        // planDate defaults to an empty string, which is forwarded as is instead of being replaced
        // by today.
        return mService.getTimeTemplate(
            type, planDate, stadiumId, itemId
        )
    }

    /**
     * 获取场馆指定运动类型场地列表
     * weekDay 取1(周一)到7(周日)
     */
    fun getStadiumPlaceList(
        stadiumId: Int?,
        itemId: Int?,
        placeType: String?,
        planDate: String? = "",
        weekDay: Date?,
    ): Observable<List<VenuesStadiumPlace>> {
        // planDate goes into the map exactly as passed, "" by default; only weekDay is derived
        // here.
        return mService.getStadiumPlaceList(mutableMapOf("itemId" to itemId,
            "placeType" to placeType,
            "stadiumId" to stadiumId,
            "planDate" to planDate).apply {
            // Calendar.getInstance uses the device's default time zone and locale, so the weekday
            // follows local time; a null weekDay means today.
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(weekDay ?: Date())
            // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so subtracting one gives
            // Monday 1 up to Saturday 6 and Sunday 0. Example: a Wednesday is 4, giving 3.
            val weekday = calendar[Calendar.DAY_OF_WEEK] - 1
            // Sunday's 0 becomes 7, giving the 1 to 7 range stated in the doc comment; any other
            // day reuses the subtraction, which equals weekday.
            this["weekDay"] = if (weekday == 0) 7 else calendar[Calendar.DAY_OF_WEEK] - 1
        })
    }

    /**
     * 获取场次信息列表
     * planDate 由 date 格式化后覆盖
     */
    fun getSportsPlanList(
        stadiumId: Int?,
        itemId: Int?,
        placeType: String?,
        planDate: String? = "",
        date: Date?,
    ): Observable<List<VenuesSeat>> {
        // The planDate put here is only a placeholder key, since the apply block overwrites it
        // below.
        return mService.getSportsPlanList(mutableMapOf("itemId" to itemId,
            "placeType" to placeType,
            "stadiumId" to stadiumId,
            "planDate" to planDate).apply {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(date ?: Date())
            val weekday = calendar[Calendar.DAY_OF_WEEK] - 1
            // Same weekday rule as getStadiumPlaceList: Sunday maps to 7, Monday to 1.
            this["weekDay"] = if (weekday == 0) 7 else calendar[Calendar.DAY_OF_WEEK] - 1
            // planDate is always rewritten from date, or from today when date is null, in
            // yyyy-MM-dd form under the default time zone, so the planDate argument never reaches
            // the service.
            this["planDate"] = SimpleDateFormat("yyyy-MM-dd").format(date ?: Date())
        })
    }

    /**
     * 门票列表
     */
    fun getVenuesTicketList(body: SportsPlanRequest): Observable<List<VenuesTicket>> {
        // The request body is sent whole; this wrapper adds no city or weekday values to it.
        return mService.getVenuesTicketList(body)
    }

    /**
     * 活动列表
     */
    fun getCompetitionList(body: CompetitionActivityBean): Observable<List<CompetitionActivityListVO>> {
        // Forwards to the service's getActivityList, so the competition list and the activity list
        // share one request.
        return mService.getActivityList(body)
    }

    /**
     * 活动详情
     */
    fun getCompetitionById(activityId: Int?): Observable<CompetitionActivityInfoVO> {
        return mService.getCompetitionById(activityId)
    }

    /**
     * 获取活动分享页信息
     */
    fun getShareWebInfo(activityId: Int?, competionTitle: String?): Observable<ShareWebInfoVO> {
        // Both values may be null and are forwarded together unchanged.
        return mService.getShareWebInfo(activityId, competionTitle)
    }


}
