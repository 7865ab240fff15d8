/*
 * Singleton facade over OrderService for order and refund calls: creating, listing, viewing,
 * deleting and refunding orders, plus paying for a competition activity. Each method forwards its
 * arguments to mService unchanged and returns the Observable it gets back.
 */
package com.brivoro.sports.onepat.network

import com.brivoro.sports.onepat.entity.Order
import com.brivoro.sports.onepat.entity.OrderList
import com.brivoro.sports.onepat.entity.OrderRefund
import com.brivoro.sports.onepat.entity.RefundList
import com.brivoro.sports.onepat.entity.SaveOrderRequest
import com.brivoro.sports.onepat.entity.SimpleResp

import io.reactivex.Observable

import lib.comm.network.BaseApi

object OrderApi : BaseApi<OrderService>() {
    fun refund(orderCode: String): Observable<OrderRefund> {
        return mService.orderRefund(orderCode)
    }

    fun createOrder(body: SaveOrderRequest): Observable<Order> {
        return mService.createOrder(body)
    }

    fun delete(orderCode: String): Observable<SimpleResp> {
        return mService.orderDelete(orderCode)
    }

    fun orderCount(): Observable<Any> {
        return mService.orderCount()
    }

    fun orderDetail(orderCode: String): Observable<OrderList> {
        return mService.orderDetail(orderCode)
    }

    /**
     * Only status and page number are passed, so the page size is OrderService's default,
     * CommConstants.PAGE_SIZE.
     */
    fun orderList(orderStatus: String, pageNum: Int): Observable<MutableList<OrderList>> {
        return mService.orderList(orderStatus, pageNum)
    }

    fun refundDetail(refundCode: String): Observable<RefundList> {
        return mService.refundDetail(refundCode)
    }

    fun refundList(pageNum: Int): Observable<MutableList<RefundList>> {
        return mService.refundList(pageNum)
    }

    /**
     * orderId and payType go straight into the goToPayActivity query, and the reply is parsed as
     * an Order.
     */
    fun createCompetitionOrder(orderId: Long, payType: String): Observable<Order> {
        return mService.createCompetitionOrder(orderId, payType)
    }
}
