/*
 * Gson envelope for the unread message count. When a field is absent, data stays 0 and code and
 * message stay empty.
 */
package com.bravalix.transport.main.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 未读消息数
 */
class FetchCountNumberResponseDTO : Serializable {

    @SerializedName("data")
    var data: Int = 0

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""
}
