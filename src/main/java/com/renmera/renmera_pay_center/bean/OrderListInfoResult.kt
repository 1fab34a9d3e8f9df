/*
 * Models a paged order list response: a list of orders, each holding its item lines, plus paging
 * fields, added to what CommonResponse already carries.
 */
package com.renmera.renmera_pay_center.bean

import com.renmera.net.model.CommonResponse

data class OrderListInfoResult(
    val data: List<Data>,
    val page: Page
) : CommonResponse() {
    /**
     * One order entry, which nests its purchased items in goodsList as Goods values.
     */
    data class Data(
        val actualAmount: Int,
        val bgStatus: String,
        val couponAmount: Int,
        val ctime: Long,
        val expires: Int,
        val factPrice: Int,
        val goodsList: List<Goods>,
        val name: String,
        val orderDetailUrl: String,
        val orderNo: String,
        val orderPrice: Int,
        val statusColor: String,
        val orderStatusDesc: String,
        val OrderMoreUrl: String,
        val signChannelKey: String,
        val signChannelUrl: String,
        val signReferUrl: String,
        val status: Int,
        val tradeType: Int
    )

    /**
     * One item line inside an order, with its own status and orderStatusDesc kept apart from the
     * order-level fields.
     */
    data class Goods(
        val bizType: Int,
        val buyNum: Int,
        val coachId: Int,
        val goodsName: String,
        val goodsNo: String,
        val goodsPrice: Int,
        val goodsType: String,
        val orderStatusDesc: String,
        val orderSubNo: String,
        val pic: String,
        val skuId: Int,
        val status: Int,
        val storeId: Int
    )

    /**
     * Paging fields for the list; index is a String, while the rest are Int.
     */
    data class Page(
        val currentPage: Int,
        val pageSize: Int,
        val count: Int,
        val pages: Int,
        val index: String
    )
}
