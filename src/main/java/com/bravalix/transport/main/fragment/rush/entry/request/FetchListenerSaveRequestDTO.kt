/*
 * Gson-serialised body for saving listening preferences, such as timing, open state, follower
 * limit and distance ranges, plus the device location. The string fields stay null until set and
 * Gson leaves nulls out by default.
 */
package com.bravalix.transport.main.fragment.rush.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchListenerSaveRequestDTO : Serializable {
    @SerializedName("timePreference")
    var timePreference: String? = null

    @SerializedName("isOpen")
    var isOpen: String? = null

    @SerializedName("maxFollowers")
    var maxFollowers: String? = null

    @SerializedName("loadingPlaceDistance")
    var loadingPlaceDistance: String? = null

    @SerializedName("loadingUnloadingDistance")
    var loadingUnloadingDistance: String? = null

    /**
     * If the coordinates are not set they are sent as 0.0, not left out.
     */
    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0
}
