/*
 * Gson fills this reply's data, code and message from their JSON keys.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchEstimateFee : Serializable {
    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    var data: String? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
