package com.bravalix.transport.login.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Answer of uaa/oauth/token: the usual code, data and message envelope; data holds the access
 * token that later requests send as "Authorization: Bearer <token>".
 */
class LoginResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("message")
    var message: String? = null

    class DataBean : Serializable {

        @SerializedName("access_token")
        var accessToken: String? = null
    }
}
