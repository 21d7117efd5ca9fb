/*
 * Gson-mapped request body for driver authentication, holding image URLs for identity card,
 * driver's license, driving license front and back and vehicle record, plus text fields for name,
 * plate number, car type and carriage length. Every field is nullable and starts as null, and
 * Gson's default settings leave null fields out of the JSON, so unset values are absent from the
 * body rather than sent as empty strings.
 */
package com.bravalix.transport.authentication.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchDriverAuthRequestDTO : Serializable {

    @SerializedName("carImageUrl")
    var carImageUrl: String? = null

    @SerializedName("carType")
    var carType: String? = null

    @SerializedName("carriageLength")
    var carriageLength: String? = null

    @SerializedName("driverLicenseImageUrl")
    var driverLicenseImageUrl: String? = null

    /**
     * Each of the Info fields holds a document's details as one string, not as a nested object, so
     * structured data must be turned into text before it is assigned here.
     */
    @SerializedName("driverLicenseInfo")
    var driverLicenseInfo: String? = null

    @SerializedName("drivingLicenseBackImageUrl")
    var drivingLicenseBackImageUrl: String? = null

    @SerializedName("drivingLicenseFrontImageUrl")
    var drivingLicenseFrontImageUrl: String? = null

    @SerializedName("drivingLicenseInfo")
    var drivingLicenseInfo: String? = null

    @SerializedName("fullName")
    var fullName: String? = null

    @SerializedName("identityCardBackImageUrl")
    var identityCardBackImageUrl: String? = null

    @SerializedName("identityCardFrontImageUrl")
    var identityCardFrontImageUrl: String? = null

    @SerializedName("identityCardInfo")
    var identityCardInfo: String? = null

    @SerializedName("plateNum")
    var plateNum: String? = null

    @SerializedName("vehicleRecordImageUrl")
    var vehicleRecordImageUrl: String? = null

}
