package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The driver-licence info stored as a JSON string in driverLicenseInfo (same keys as
 * FetchDriverLicenseRequestDTO). Absent keys stay null.
 */
class FetchDriverLicenseInfoResponseDTO : Serializable {

    @SerializedName("idNum")
    var idNum: String? = null

    @SerializedName("sex")
    var sex: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("birthDate")
    var birthDate: String? = null

    @SerializedName("issueDate")
    var issueDate: String? = null

    @SerializedName("carClass") //驾照类型
    var carClass: String? = null

    @SerializedName("validFrom") //有效期限
    var validFrom: String? = null

    @SerializedName("validTo")
    var validTo: String? = null

    @SerializedName("officialSeal")
    var officialSeal: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("nationality") //国籍
    var nationality: String? = null

}
