/*
 * Gson maps an instant-messaging account reply onto this Serializable class: code and message
 * default to empty strings, and data stays null when the reply carries no data object.
 */
package com.bravalix.transport.main.fragment.order.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 即时通讯账号
 */
class FetchIMAccountResponseDTO : Serializable {
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("message")
    var message: String = ""

    class DataBean : Serializable {
        @SerializedName("account")
        var account: String? = null

        @SerializedName("nickname")
        var nickname: String? = null

        @SerializedName("avatar")
        var avatar: String? = null
    }
}
