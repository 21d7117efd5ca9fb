package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 提交车主认证. data stays false when the JSON has no data field.
 */
class FetchDriverAuthResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: Boolean = false
}
