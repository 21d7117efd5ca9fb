/*
 * Maps a driver-profile response with Gson: a code and message envelope plus a nested DataBean
 * holding identity card, driver and driving licence, vehicle and approval details. Every property
 * is a nullable String set to null by default, so a key missing from the JSON simply leaves that
 * property null. Values that look numeric or boolean, such as rating, carriage length, order
 * number and the approval flag, stay text, and callers must parse them. Both classes implement
 * Serializable, so a filled object can be put into an Intent or Bundle as a Serializable extra.
 */
package com.bravalix.transport.main.fragment.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchDriverUserInfo : Serializable {
    /**
     * Each SerializedName value matches its property name, so a property can be renamed only while
     * its annotation string stays the same.
     */
    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    /**
     * This is a plain nested class, not inner, so it holds no reference to the outer object and
     * Gson can build it on its own.
     */
    class DataBean : Serializable {
        @SerializedName("driversId")
        var driversId: String? = null

        @SerializedName("userId")
        var userId: String? = null

        @SerializedName("fullName")
        var fullName: String? = null

        @SerializedName("identityCardInfo")
        var identityCardInfo: String? = null

        @SerializedName("identityCardFrontImageUrl")
        var identityCardFrontImageUrl: String? = null

        @SerializedName("identityCardBackImageUrl")
        var identityCardBackImageUrl: String? = null

        @SerializedName("driverLicenseInfo")
        var driverLicenseInfo: String? = null

        @SerializedName("driverLicenseImageUrl")
        var driverLicenseImageUrl: String? = null

        /**
         * driverLicense and drivingLicense are separate keys: the driverLicense fields carry one
         * image URL and the drivingLicense fields carry a front and a back URL.
         */
        @SerializedName("drivingLicenseInfo")
        var drivingLicenseInfo: String? = null

        @SerializedName("drivingLicenseFrontImageUrl")
        var drivingLicenseFrontImageUrl: String? = null

        @SerializedName("drivingLicenseBackImageUrl")
        var drivingLicenseBackImageUrl: String? = null

        @SerializedName("vehicleRecordImageUrl")
        var vehicleRecordImageUrl: String? = null

        @SerializedName("carImageUrl")
        var carImageUrl: String? = null

        @SerializedName("plateNum")
        var plateNum: String? = null

        @SerializedName("carriageLength")
        var carriageLength: String? = null

        @SerializedName("carType")
        var carType: String? = null

        @SerializedName("userRating")
        var userRating: String? = null

        @SerializedName("orderNumber")
        var orderNumber: String? = null

        @SerializedName("applicationDate")
        var applicationDate: String? = null

        @SerializedName("approvalDate")
        var approvalDate: String? = null

        @SerializedName("approvalComments")
        var approvalComments: String? = null

        /**
         * This flag is held as a String, so any check on it must compare text rather than test a
         * Boolean.
         */
        @SerializedName("isApproved")
        var isApproved: String? = null

        @SerializedName("createTime")
        var createTime: String? = null

        @SerializedName("createUserId")
        var createUserId: String? = null

        @SerializedName("updateTime")
        var updateTime: String? = null

        @SerializedName("updateUserId")
        var updateUserId: String? = null
    }
}
