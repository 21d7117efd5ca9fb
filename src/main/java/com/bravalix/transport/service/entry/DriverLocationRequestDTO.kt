package com.bravalix.transport.service.entry

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 司机位置上报. orderNum stays null when no order is underway, and Gson then leaves it out.
 */
class DriverLocationRequestDTO : Serializable {

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("orderNum")
    var orderNum: String? = null
}
