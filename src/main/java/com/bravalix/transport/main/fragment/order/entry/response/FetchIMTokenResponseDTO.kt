/*
 * Gson fills this Serializable reply with an account and token pair under data; data stays null if
 * absent, while code and message fall back to empty strings.
 */
package com.bravalix.transport.main.fragment.order.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 即时通讯获取账号、Token
 */
class FetchIMTokenResponseDTO : Serializable {
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    class DataBean : Serializable {
        @SerializedName("account")
        var account: String? = null

        @SerializedName("token")
        var token: String? = null
    }
}
