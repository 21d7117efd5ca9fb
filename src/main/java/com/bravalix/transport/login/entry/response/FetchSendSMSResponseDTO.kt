package com.bravalix.transport.login.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Answer of base/code/send/sms. Only code and message are read; data is whatever the server adds.
 */
class FetchSendSMSResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("data")
    var data: Any? = null

    @SerializedName("message")
    var message: String? = null
}
