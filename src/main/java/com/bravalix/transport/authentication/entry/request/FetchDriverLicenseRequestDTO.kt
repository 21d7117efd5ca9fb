/*
 * Gson-mapped details read from a driver's license: the holder's identity, address, license class,
 * issue and validity dates, official seal and nationality. Every field defaults to an empty string
 * instead of null, so an unset value is still written to JSON as an empty string.
 */
package com.bravalix.transport.authentication.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchDriverLicenseRequestDTO : Serializable {

    @SerializedName("idNum")
    var idNum: String? = ""

    @SerializedName("sex")
    var sex: String? = ""

    @SerializedName("address")
    var address: String? = ""

    @SerializedName("birthDate")
    var birthDate: String? = ""

    @SerializedName("issueDate")
    var issueDate: String? = ""

    @SerializedName("carClass") //驾照类型
    var carClass: String? = ""

    @SerializedName("validFrom") //有效期限
    var validFrom: String? = ""

    @SerializedName("validTo")
    var validTo: String? = ""

    @SerializedName("officialSeal")
    var officialSeal: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("nationality") //国籍
    var nationality: String? = ""

}
