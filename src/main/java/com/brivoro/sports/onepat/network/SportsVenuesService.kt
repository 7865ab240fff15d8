package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.H5Bean
import com.brivoro.sports.onepat.entity.LocationBean
import com.brivoro.sports.onepat.entity.LocationRequestBean
import com.brivoro.sports.onepat.entity.RegionCountyDO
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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @Description:场馆及赛事接口
 */
interface SportsVenuesService {

    /**
     * 获取模板时间段接口
     * @param type 电子票 1,现场 2,教学 3,比赛 4,取消 5
     * @param planDate 日期yy:MM:dd
     * @param stadiumId 门店id
     * @param itemId 项目id
     */
    @GET("v1/sportsStadium/getTimeTemplate")
    fun getTimeTemplate(
        @Query("templateType") type: String,
        @Query("date") planDate: String = "",
        @Query("stadiumId") stadiumId: String,
        @Query("itemId") itemId: String
    ): Observable<List<VenuesTimeTemplate>>

    /**
     * 获取门店列表分页接口
     */
    @POST("v1/sportsStadium/getSportsStadiumList")
    fun getSportVenuesList(@Body params: Any): Observable<List<SportsStadiumListVO>>

    /**
     * 获取门店场地列表接口
     */
    @POST("v1/sportsStadium/getStadiumPlaceList")
    fun getStadiumPlaceList(@Body params: Any): Observable<List<VenuesStadiumPlace>>

    /**
     * 获取门店模板接口
     */
    @POST("v1/sportsStadium/getSportsPlanList")
    fun getSportsPlanList(@Body params: Any): Observable<List<VenuesSeat>>

    /**
     * 获取门店电子票信息接口接口
     */
    @POST("v1/sportsStadium/getSportsTicketPlanList")
    fun getVenuesTicketList(@Body params: Any): Observable<List<VenuesTicket>>

    /**
     * 获取门店详情信息接口
     */
    @GET("v1/sportsStadium/getSportsDetailInfo")
    fun getVenuesDetails(@Query("stadiumId") stadiumId: Int?): Observable<VenuesDetails>

    /**
     * 获取所有城市列表接口
     */
    @GET("v1/sportsStadium/getCityListInfo")
    fun getCities(): Observable<List<City>>

    /**
     * 获取运动项目列表接口
     */
    @GET("v1/sportsStadium/getOrganItemList")
    fun getOrganItemList(): Observable<List<VenuesOrganItem>>

    /**
     * 给开平台调用 获取运动项目列表接口
     */
    @GET("v1/competitionActivity/getCompetitionItemConfigList")
    fun getCompetitionOrganItemList(): Observable<List<VenuesOrganItem>>

    /**
     * h5购买商品缓存接口接口
     */
    @POST("v1/order/cacheOrderParameters")
    fun cacheOrderParameters(@Body mH5Bean: H5Bean): Observable<Any>

    /**
     * 获取当前坐标当前市门店接口接口
     */
    @GET("v1/sportsStadium/queryAllStadiumListByCity")
    fun queryAllStadiumListByCity(
        @Query("longitude") longitude: String,
        @Query("latitude") latitude: String,
        @Query("cityId") cityId: Long?
    ): Observable<List<SportsStadiumMapVO>>

    /**
     * 获取平台信息接口
     */
    @GET("v1/common/get/brivoro/info")
    fun getBrivoroCall(): Observable<BrivoRoInfo>

    /**
     * 获取地区信息
     */
    @POST("v1/region/getRegionInfoId")
    fun getRegionInfoId(@Body mLocationRequestBean: LocationRequestBean): Observable<LocationBean>


    /**
     * 获取赛事活动栏目信息
     */
    @GET("v1/banner/getBannerList")
    fun getBannerList(@Query("plate") plate: String): Observable<List<BannerBean>>

    /**
     * 获取赛事运动项目
     */
    @GET("v1/competitionActivity/getCompetitionItemConfigList")
    fun getCompetitionItemConfigList(): Observable<List<CompetitionBannerBean>>


    /**
     * 根据城市id获取城市区县列表
     */
    @GET("v1/region/get/allCountyInfoByCityId")
    fun countyInfoByCityId(@Query("cityId") cityId: String): Observable<List<RegionCountyDO>>


    /**
     *活动列表
     */
    @POST("v1/competitionActivity/getActivityList")
    fun getActivityList(@Body params: Any): Observable<List<CompetitionActivityListVO>>

    /**
     * 根据活动id获取活动信息
     */
    @GET("v1/competitionActivity/getActivityById")
    fun getCompetitionById(@Query("activityId") activityId: Int?): Observable<CompetitionActivityInfoVO>


    /**
     * 获取分享赛事信息地址
     */
    @GET("v1/common/getShareWebInfo")
    fun getShareWebInfo(
        @Query("activityId") activityId: Int?,
        @Query("activityName") activityName: String?
    ): Observable<ShareWebInfoVO>

    /**
     * 获取赛事信息组别信息
     */
    @GET("v1/competitionActivity/getGroupByActivityId")
    fun getGroupByActivityId(
        @Query("activityId") activityId: Int?
    ): Observable<List<CompetitionActivityGroupVO>>

    /**
     * 获取赛事信息项目信息
     */
    @GET("v1/competitionActivity/getGroupItemByGroupId")
    fun getGroupItemByGroupId(
        @Query("groupId") groupId: Int?
    ): Observable<List<ActivityGroupItemVOSX>>

    /**
     * 获取赛事项目成绩信息
     */
    @GET("v1/competitionActivity/getResultByGroupItemId")
    fun getResultByGroupItemId(
        @Query("groupItemId") groupItemId: Int?
    ): Observable<List<itemResultVOS>>

    /**
     * 获取赛事报名状态接口
     */
    @POST("v1/competitionActivity/signActivityInfo")
    fun signActivityInfo(@Body mApplyInfoBean: ApplyInfoBean?): Observable<SignStatusVo>

    /**
     * 获取运动员列表
     */
    @GET("v1/userSportsman/getUserSportsmanList")
    fun getUserSportsmanList(
        @Query("token") token: String?,
        @Query("pageNo") pageNo: String?,
        @Query("pageSize") pageSize: String?
    ): Observable<List<UserSportsmanBean>>

    /**
     * 获取运动员信息
     */
    @GET("v1/userSportsman/getUserSportsmanInfo")
    fun getUserSportsmanInfo(
        @Query("sportsmanId") sportsmanId: String
    ): Observable<UserSportsmanBean>

    /**
     * 删除运动员信息
     */
    @GET("v1/userSportsman/deleteUserSportsman")
    fun deleteUserSportsman(
        @Query("sportsmanId") sportsmanId: String
    ): Observable<String>

    /**
     *
     * 编辑获取默认运动员信息
     */
    @GET("v1/userSportsman/getEditUserSportsmanField")
    fun getEditUserSportsmanField(
        @Query("activityId") activityId: String?
    ): Observable<CompetitionUserSportsmanVO>

    /**
     * 获取默认运动员信息
     */
    @GET("v1/userSportsman/getDefaultUserSportsman")
    fun getDefaultUserSportsman(
    ): Observable<UserSportsmanBean>

    /**
     * 修改新增运动员信息
     */
    @POST("v1/userSportsman/updateInsertUserSportsman")
    fun updateInsertUserSportsman(
        @Body mApplyInfoBean: UserSportsmanBean
    ): Observable<String>
}
