/*
 * Gson-mapped details read from a vehicle driving license: plate, vehicle type, owner, address,
 * use character, model, VIN, engine number, dates, record, passenger count, masses and overall
 * size. All values are strings that default to empty, including numeric-looking ones such as
 * passengersNum, so mapping does no number parsing.
 */
package com.bravalix.transport.authentication.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchDrivingLicenseRequestDTO : Serializable {

    @SerializedName("plateNum")
    var plateNum: String? = ""

    @SerializedName("vehicleType")
    var vehicleType: String? = ""

    @SerializedName("owner")
    var owner: String? = ""

    @SerializedName("addr")
    var addr: String? = ""

    @SerializedName("useCharacter") //使用性质
    var useCharacter: String? = ""

    @SerializedName("model")
    var model: String? = ""

    @SerializedName("vin")
    var vin: String? = ""

    @SerializedName("engineNum")
    var engineNum: String? = ""

    @SerializedName("registerDate")
    var registerDate: String? = ""

    @SerializedName("issueDate")
    var issueDate: String? = ""

    /**
     * plateNumB is serialized under its own key apart from plateNum; the two are independent
     * fields and nothing in this class keeps them equal.
     */
    @SerializedName("plateNumB") //车牌号码
    var plateNumB: String? = ""

    @SerializedName("record")
    var record: String? = ""

    @SerializedName("passengersNum")
    var passengersNum: String? = ""

    @SerializedName("totalQuality")
    var totalQuality: String? = ""

    @SerializedName("prepareQuality")
    var prepareQuality: String? = ""

    @SerializedName("overallSize")
    var overallSize: String? = ""

}
