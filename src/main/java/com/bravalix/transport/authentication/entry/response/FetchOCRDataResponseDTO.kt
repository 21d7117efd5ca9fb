/*
 * Carries an OCR reply in the code, message and data envelope. Gson maps the data object onto
 * DataBean key by key, so a field is set only when its key appears in the reply, and unknown keys
 * are dropped.
 */
package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * OCR识别结果. One flat DataBean serves every ocrType: the ID card ("1"), the vehicle licence
 * front and back ("3") and the driver licence ("4") each fill their own keys, the rest stay null.
 */
class FetchOCRDataResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Null when the reply has no data object, so callers must check it before reading any field.
     */
    @SerializedName("data")
    var data: DataBean? = null

    class DataBean : Serializable {

        /*** 身份证 ***/
        @SerializedName("name")
        var name: String? = null

        /**
         * The ID-card number. The driver licence uses the separate key idNum, so the two never
         * overwrite each other.
         */
        @SerializedName("id")
        var id: String? = null

        /**
         * ID cards send addr and driver licences send address, and the sex appears as gender or as
         * sex. Each pair stays in two separate fields.
         */
        @SerializedName("addr")
        var addr: String? = null

        @SerializedName("gender")
        var gender: String? = null

        /**
         * The driver-licence info also has a nationality key, and a reply carrying it lands in
         * this same field.
         */
        @SerializedName("nationality")
        var nationality: String? = null

        @SerializedName("validDate")
        var validDate: String? = null

        /*** 驾驶证 ***/
        @SerializedName("idNum")
        var idNum: String? = null

        @SerializedName("sex")
        var sex: String? = null

        @SerializedName("birthDate")
        var birthDate: String? = null

        @SerializedName("address")
        var address: String? = null

        /**
         * Grouped with the driver licence, but issueDate is also a vehicle-licence key, so a
         * vehicle-licence reply fills it too.
         */
        @SerializedName("issueDate")
        var issueDate: String? = null

        @SerializedName("carClass")
        var carClass: String? = null

        @SerializedName("validFrom")
        var validFrom: String? = null

        @SerializedName("validTo")
        var validTo: String? = null

        @SerializedName("officialSeal")
        var officialSeal: String? = null

        /*** 行驶证正本 ***/
        @SerializedName("plateNum")
        var plateNum: String? = null

        @SerializedName("vehicleType")
        var vehicleType: String? = null

        @SerializedName("owner")
        var owner: String? = null

        @SerializedName("useCharacter")
        var useCharacter: String? = null

        @SerializedName("model")
        var model: String? = null

        @SerializedName("vin")
        var vin: String? = null

        @SerializedName("engineNum")
        var engineNum: String? = null

        @SerializedName("registerDate")
        var registerDate: String? = null

        /*** 行驶证副本 ***/
        @SerializedName("plateNumB")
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
}
