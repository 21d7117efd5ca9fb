/*
 * Gson turns an order reply into this object and its nested DataBean, matching each field to the
 * JSON key in its SerializedName. Text fields stay null when their key is absent. The six Double
 * amount fields fall back to 0.0, so a zero there may mean either a missing key or a real zero.
 * Both classes implement Serializable, so the parsed object can go through Java serialization as
 * one tree.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchOrderDetailResponseDTO : Serializable {
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    /**
     * Also Serializable, because a non-serializable member here would make serializing the outer
     * object fail.
     */
    class DataBean : Serializable {
        @SerializedName("billTime")
        var billTime: String? = null

        @SerializedName("carriageLength")
        var carriageLength: String? = null

        @SerializedName("createTime")
        var createTime: String? = null

        @SerializedName("followers")
        var followers: String? = null

        @SerializedName("freight")
        var freight: Double = 0.0

        @SerializedName("loadingAddress")
        var loadingAddress: String? = null

        /**
         * Coordinates arrive as strings here, so they need parsing before any numeric use. For a
         * value like "31.2", the caller gets text, not a Double.
         */
        @SerializedName("loadingLat")
        var loadingLat: String? = null

        @SerializedName("loadingLng")
        var loadingLng: String? = null

        @SerializedName("loadingMode")
        var loadingMode: String? = null

        @SerializedName("loadingTime")
        var loadingTime: String? = null

        @SerializedName("loadingTitle")
        var loadingTitle: String? = null

        @SerializedName("loadingUnloadingDistance")
        var loadingUnloadingDistance: String? = null

        @SerializedName("offlinePayAmount")
        var offlinePayAmount: Double = 0.0

        @SerializedName("orderStatus")
        var orderStatus: String? = null

        @SerializedName("payAmount")
        var payAmount: Double = 0.0

        @SerializedName("payMode")
        var payMode: String? = null

        @SerializedName("priceType")
        var priceType: String? = null

        @SerializedName("raisePrice")
        var raisePrice: Double = 0.0

        @SerializedName("sysPrice")
        var sysPrice: Double = 0.0

        @SerializedName("trackStatus")
        var trackStatus: String? = null

        @SerializedName("unloadingAddress")
        var unloadingAddress: String? = null

        @SerializedName("unloadingLat")
        var unloadingLat: String? = null

        @SerializedName("unloadingLng")
        var unloadingLng: String? = null

        @SerializedName("unloadingTitle")
        var unloadingTitle: String? = null

        @SerializedName("userPrice")
        var userPrice: Double = 0.0
    }
}
