package com.bravalix.transport.main.fragment.mine.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 卡bin查询. data stays null when the JSON has no data field.
 */
class FetchCardBinResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("message")
    var message: String? = null

    class DataBean : Serializable {
        /**
         * 开户行名称
         */
        @SerializedName("bankName")
        var bankName: String? = null

        /**
         * Sent back as acctOpenBankCode when the card is bound.
         */
        @SerializedName("bankCode")
        var bankCode: String? = null

        /**
         * Sent back as acctClearBankCode when the card is bound.
         */
        @SerializedName("clearingBankCode")
        var clearingBankCode: String? = null
    }
}
