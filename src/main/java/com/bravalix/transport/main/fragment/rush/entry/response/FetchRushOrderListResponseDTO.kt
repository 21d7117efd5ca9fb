/*
 * Gson parses an order-list reply into this object. Its data holds two lists, orderList and
 * orderTopList, both of the same OrderListBean type. Each list stays null when its key is absent,
 * so callers must handle null as well as an empty list. All three nested levels implement
 * Serializable, so the parsed tree can be passed on through Java serialization.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 获取运单列表
 */
class FetchRushOrderListResponseDTO : Serializable {
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    class DataBean : Serializable {
        /**
         * Null, not empty, if the reply lacks this key, while an empty JSON array gives an empty
         * list.
         */
        @SerializedName("orderList")
        var orderList: List<OrderListBean>? = null

        /**
         * Uses the same item type as orderList, so Gson maps entries of both lists the same way.
         */
        @SerializedName("orderTopList")
        var orderTopList: List<OrderListBean>? = null

        class OrderListBean : Serializable {
            @SerializedName("acceptTime")
            var acceptTime: String? = null

            @SerializedName("cancelTime")
            var cancelTime: String? = null

            @SerializedName("carType")
            var carType: String? = null

            @SerializedName("cargoWeight")
            var cargoWeight: String? = null

            @SerializedName("carriageLength")
            var carriageLength: String? = null

            @SerializedName("createTime")
            var createTime: String? = null

            @SerializedName("createUserId")
            var createUserId: String? = null

            /**
             * Numeric fields such as distance are Doubles defaulting to 0.0. By contrast, freight
             * and payAmount below are text, unlike the Double amounts in the order detail reply.
             */
            @SerializedName("distance")
            var distance: Double = 0.0

            @SerializedName("driversId")
            var driversId: String? = null

            @SerializedName("followers")
            var followers: String? = null

            @SerializedName("freight")
            var freight: String? = null

            @SerializedName("loadingAddress")
            var loadingAddress: String? = null

            @SerializedName("loadingContactMobile")
            var loadingContactMobile: String? = null

            @SerializedName("loadingContactName")
            var loadingContactName: String? = null

            @SerializedName("loadingDate")
            var loadingDate: String? = null

            /**
             * Coordinates here are Doubles, unlike the string coordinates of the order detail
             * reply. A missing key leaves 0.0, which is still a valid latitude and longitude, so
             * it cannot be told apart by range.
             */
            @SerializedName("loadingLat")
            var loadingLat: Double = 0.0

            @SerializedName("loadingLng")
            var loadingLng: Double = 0.0

            @SerializedName("loadingMode")
            var loadingMode: String? = null

            @SerializedName("loadingTime")
            var loadingTime: String? = null

            @SerializedName("loadingTitle")
            var loadingTitle: String? = null

            @SerializedName("loadingUnloadingDistance")
            var loadingUnloadingDistance: String? = null

            @SerializedName("orderNum")
            var orderNum: String? = null

            @SerializedName("payAmount")
            var payAmount: String? = null

            @SerializedName("payMode")
            var payMode: String? = null

            @SerializedName("priceType")
            var priceType: String? = null

            /**
             * As with the other Double prices, a missing key reads as 0.0 rather than null.
             */
            @SerializedName("raisePrice")
            var raisePrice: Double = 0.0

            @SerializedName("sysPrice")
            var sysPrice: Double = 0.0

            @SerializedName("unloadingAddress")
            var unloadingAddress: String? = null

            @SerializedName("userPrice")
            var userPrice: Double = 0.0
        }
    }
}
