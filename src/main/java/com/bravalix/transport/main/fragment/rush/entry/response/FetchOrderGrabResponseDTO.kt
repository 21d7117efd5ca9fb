/*
 * Gson fills this reply's boolean data, code and message from the JSON keys of the same names.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchOrderGrabResponseDTO : Serializable {
    /**
     * Absent data reads as false, the same as an explicit false.
     */
    @SerializedName("data")
    var data: Boolean = false

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
