/*
 * Retrofit declarations for the order and refund endpoints that OrderApi wraps. Every call except
 * createOrder is a GET that carries any arguments as query parameters. createOrder POSTs its
 * argument as the request body.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.Order
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.entity.OrderRefund
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.entity.SimpleResp

import io.reactivex.Observable

import lib.comm.constant.CommConstants

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/*
 * 订单相关接口
 */
interface OrderService {

    @GET("v1/order/apply/order/refund")
    fun orderRefund(@Query("orderCode") orderCode: String): Observable<OrderRefund>

    /**
     * params is typed Any, so whatever object OrderApi hands over (a SaveOrderRequest) is
     * serialized by Retrofit's converter as the body.
     */
    @POST("v1/order/createOrganOrder")
    fun createOrder(@Body params: Any): Observable<Order>

    @GET("v1/order/apply/order/delete")
    fun orderDelete(@Query("orderCode") orderCode: String): Observable<SimpleResp>

    @GET("v1/order/query/can/use/order/count")
    fun orderCount(): Observable<Any>

    @GET("v1/order/query/order/detail")
    fun orderDetail(@Query("orderCode") orderCode: String): Observable<OrderList>

    /**
     * Pages are requested by number. pageSize defaults to CommConstants.PAGE_SIZE when the caller
     * omits it, as OrderApi does.
     */
    @GET("v1/order/queryOrderList")
    fun orderList(@Query("orderStatus") orderStatus: String,
                  @Query("pageNum") pageNum: Int,
                  @Query("pageSize") pageSize: Int = CommConstants.PAGE_SIZE
    ): Observable<MutableList<OrderList>>

    @GET("v1/order/query/refund/detail")
    fun refundDetail(@Query("refundCode") refundCode: String): Observable<RefundList>

    /**
     * Same paging as orderList, but with no status parameter.
     */
    @GET("v1/order/query/refund/list")
    fun refundList(@Query("pageNum") pageNum: Int,
                   @Query("pageSize") pageSize: Int = CommConstants.PAGE_SIZE
    ): Observable<MutableList<RefundList>>

    @GET("v1/competitionActivity/goToPayActivity")
    fun createCompetitionOrder(@Query("orderId") orderId: Long,
                               @Query("payType") payType: String): Observable<Order>

}
