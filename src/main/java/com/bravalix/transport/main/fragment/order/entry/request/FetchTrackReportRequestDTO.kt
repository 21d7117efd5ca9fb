package com.bravalix.transport.main.fragment.order.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 运单轨迹上报 / 放弃运输请求DTO. Every field starts null, so Gson leaves out what the caller does not
 * set, matching the signed map.
 */
class FetchTrackReportRequestDTO : Serializable {

    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    @SerializedName("orderNum")
    var orderNum: String? = null

    /**
     * "1".."6"
     */
    @SerializedName("trackStatus")
    var trackStatus: String? = null

    /**
     * 货物照片, joined URLs
     */
    @SerializedName("orderImages")
    var orderImages: String? = null

    /**
     * 磅单照片, joined URLs
     */
    @SerializedName("poundImages")
    var poundImages: String? = null

    /**
     * 放弃原因
     */
    @SerializedName("cancelReason")
    var cancelReason: String? = null
}
