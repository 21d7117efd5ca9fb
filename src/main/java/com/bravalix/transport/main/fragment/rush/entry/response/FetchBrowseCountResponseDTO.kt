/*
 * Gson fills this reply from the JSON keys data, code and message.
 */
package com.bravalix.transport.main.fragment.rush.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchBrowseCountResponseDTO : Serializable {
    /**
     * Stays null when the reply carries no data key.
     */
    @SerializedName("data")
    var data: String? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
