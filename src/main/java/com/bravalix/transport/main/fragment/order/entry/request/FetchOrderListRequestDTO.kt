/*
 * Gson body for one order-list page. Paging starts at page 1 with 10 rows. The date range stays
 * null unless set, and orderStatus defaults to 0.
 */
package com.bravalix.transport.main.fragment.order.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 运单列表请求DTO
 */
class FetchOrderListRequestDTO : Serializable {

    @SerializedName("current")
    var current: Int = 1

    @SerializedName("size")
    var size: Int = 10

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("startDate")
    var startDate: String? = null

    @SerializedName("endDate")
    var endDate: String? = null

    /**
     * 2 进行中, 4 已完成, 5 已取消
     */
    @SerializedName("orderStatus")
    var orderStatus: Int = 0
}
