package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 实名认证链接. data stays null when the JSON has no data field.
 */
class FetchRealAuthResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * 签署合同的H5地址
         */
        @SerializedName("shortUrl")
        var shortUrl: String? = null
    }
}
