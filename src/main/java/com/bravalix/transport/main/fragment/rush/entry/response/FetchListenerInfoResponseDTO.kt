/*
 * Gson parses a reply whose data object nests seven fields, each bound to its JSON key by
 * SerializedName. Both the outer and nested classes are Serializable, so the whole parsed tree can
 * go through Java serialization.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 途中接单详情
 */
class FetchListenerInfoResponseDTO : Serializable {

    /**
     * Null when the reply omits data, so read it with a null check.
     */
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    class DataBean : Serializable {
        @SerializedName("isOpen")
        var isOpen: String? = null

        /**
         * Coordinates are non-null doubles, so a missing key yields 0.0, not null.
         */
        @SerializedName("latitude")
        var latitude: Double = 0.0

        @SerializedName("loadingPlaceDistance")
        var loadingPlaceDistance: String? = null

        @SerializedName("loadingUnloadingDistance")
        var loadingUnloadingDistance: String? = null

        @SerializedName("longitude")
        var longitude: Double = 0.0

        @SerializedName("maxFollowers")
        var maxFollowers: String? = null

        @SerializedName("timePreference")
        var timePreference: String? = null
    }
}
