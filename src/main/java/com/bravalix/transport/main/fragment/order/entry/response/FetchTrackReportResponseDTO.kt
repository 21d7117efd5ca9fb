/*
 * Gson maps a track-report reply onto this class, where data is a plain boolean that reads false
 * if the reply omits it.
 */
package com.bravalix.transport.main.fragment.order.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 订单轨迹上报
 */
class FetchTrackReportResponseDTO : Serializable {
    @SerializedName("data")
    var data = false

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
