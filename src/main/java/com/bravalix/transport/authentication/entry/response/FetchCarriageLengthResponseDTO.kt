package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 车厢长度选项, e.g. ["4.2米","6.8米"]. Each label is also the value submitted as carriageLength.
 * data stays null when the JSON has no data field.
 */
class FetchCarriageLengthResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: List<String>? = null
}
