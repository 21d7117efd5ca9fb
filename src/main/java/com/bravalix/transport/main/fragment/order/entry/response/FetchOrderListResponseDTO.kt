/*
 * Gson turns an order query reply into a list of order records, each a Serializable DataBean whose
 * fields are filled from the JSON keys named in the annotations. Money fields are Double and start
 * at 0.0, so a missing amount cannot be told apart from a zero one. Coordinates, dates and
 * statuses are kept as nullable raw text, with no parsing done here.
 */
package com.bravalix.transport.main.fragment.order.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 货源订单查询
 */
class FetchOrderListResponseDTO : Serializable {
    /**
     * Null when the reply has no data array, while an empty array gives an empty list, so a check
     * for "no orders" has to cover both cases.
     */
    @SerializedName("data")
    var data: List<DataBean>? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    class DataBean : Serializable {
        @SerializedName("carType")
        var carType: String? = null

        @SerializedName("carriageLength")
        var carriageLength: String? = null

        @SerializedName("cargoWeight")
        var cargoWeight: String? = null

        @SerializedName("loadingAddress")
        var loadingAddress: String? = null

        @SerializedName("unloadingAddress")
        var unloadingAddress: String? = null

        @SerializedName("loadingDate")
        var loadingDate: String? = null

        /**
         * Latitude and longitude are strings, so using them as map coordinates needs a numeric
         * parse that can fail on blank or malformed text.
         */
        @SerializedName("loadingLat")
        var loadingLat: String? = null

        @SerializedName("loadingLng")
        var loadingLng: String? = null

        @SerializedName("loadingContactName")
        var loadingContactName: String? = null

        @SerializedName("loadingContactMobile")
        var loadingContactMobile: String? = null

        /**
         * Defaults to 0.0; with Gson, a JSON null or a missing key leaves this default in place
         * instead of failing, since a null is not written into a primitive field.
         */
        @SerializedName("freight")
        var freight = 0.0

        @SerializedName("trackStatus")
        var trackStatus: String? = null

        @SerializedName("cancelTime")
        var cancelTime: String? = null

        @SerializedName("payAmount")
        var payAmount = 0.0

        @SerializedName("offlinePayAmount")
        var offlinePayAmount = 0.0

        @SerializedName("orderNum")
        var orderNum: String? = null

        @SerializedName("followers")
        var followers: String? = null

        @SerializedName("createUserId")
        var createUserId: String? = null

        @SerializedName("createTime")
        var createTime: String? = null

        @SerializedName("loadingTitle")
        var loadingTitle: String? = null

        /**
         * sysPrice, raisePrice and userPrice are separate doubles, and this class does not combine
         * them into any total.
         */
        @SerializedName("sysPrice")
        var sysPrice = 0.0

        @SerializedName("unloadingLat")
        var unloadingLat: String? = null

        @SerializedName("unloadingLng")
        var unloadingLng: String? = null

        @SerializedName("raisePrice")
        var raisePrice = 0.0

        @SerializedName("driversId")
        var driversId: String? = null

        @SerializedName("userPrice")
        var userPrice = 0.0

        @SerializedName("billTime")
        var billTime: String? = null

        @SerializedName("priceType")
        var priceType: String? = null

        @SerializedName("loadingMode")
        var loadingMode: String? = null

        @SerializedName("orderStatus")
        var orderStatus: String? = null

        @SerializedName("acceptTime")
        var acceptTime: String? = null

        @SerializedName("loadingTime")
        var loadingTime: String? = null
    }
}
