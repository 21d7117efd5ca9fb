/*
 * Gson maps the JSON keys data, code and message onto these fields.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchBidPriceResponseDTO : Serializable {
    /**
     * A reply without this key leaves it false.
     */
    @SerializedName("data")
    var data: Boolean = false

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
