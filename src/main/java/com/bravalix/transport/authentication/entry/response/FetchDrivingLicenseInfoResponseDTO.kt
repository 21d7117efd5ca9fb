/*
 * Holds the vehicle-licence fields that Gson reads back from a JSON string. Every field is a
 * nullable String, so a key missing from the JSON leaves its field null, and a JSON number such as
 * a weight of 4495 is read as the text "4495".
 */
package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The vehicle-licence info stored as a JSON string in drivingLicenseInfo (same keys as
 * FetchDrivingLicenseRequestDTO). Absent keys stay null.
 */
class FetchDrivingLicenseInfoResponseDTO : Serializable {

    /**
     * The plate from the front side. plateNumB below holds the plate from the back, matching the
     * grouping in FetchOCRDataResponseDTO.DataBean.
     */
    @SerializedName("plateNum")
    var plateNum: String? = null

    @SerializedName("vehicleType")
    var vehicleType: String? = null

    @SerializedName("owner")
    var owner: String? = null

    @SerializedName("addr")
    var addr: String? = null

    @SerializedName("useCharacter") //使用性质
    var useCharacter: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("vin")
    var vin: String? = null

    @SerializedName("engineNum")
    var engineNum: String? = null

    @SerializedName("registerDate")
    var registerDate: String? = null

    @SerializedName("issueDate")
    var issueDate: String? = null

    @SerializedName("plateNumB") //车牌号码
    var plateNumB: String? = null

    @SerializedName("record")
    var record: String? = null

    @SerializedName("passengersNum")
    var passengersNum: String? = null

    @SerializedName("totalQuality")
    var totalQuality: String? = null

    @SerializedName("prepareQuality")
    var prepareQuality: String? = null

    @SerializedName("overallSize")
    var overallSize: String? = null

}
