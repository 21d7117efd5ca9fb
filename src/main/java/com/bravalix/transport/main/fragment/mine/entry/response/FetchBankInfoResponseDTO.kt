/*
 * Response envelope for the driver's bound bank card: code and message hold the status, and data
 * holds one card record.
 */
package com.bravalix.transport.main.fragment.mine.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchBankInfoResponseDTO : Serializable{

    @SerializedName("code")
    var code: String? = null

    /**
     * Null when the JSON returns no card record.
     */
    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("message")
    var message: String? = null


    /**
     * Carries the same five card fields as FetchBindBankRequestDTO, under the same JSON keys, plus
     * driversBankId and status. A returned card's fields can therefore be copied one by one into a
     * bind request.
     */
    class DataBean : Serializable{
        /**
         * 开户行代码
         */
        @SerializedName("acctClearBankCode")
        var acctClearBankCode: String? = null

        /**
         * 银行卡号
         */
        @SerializedName("acctNo")
        var acctNo: String? = null

        /**
         * 开户行清算行联行号
         */
        @SerializedName("acctOpenBankCode")
        var acctOpenBankCode: String? = null

        /**
         * 开户行名称
         */
        @SerializedName("acctOpenBankName")
        var acctOpenBankName: String? = null

        /**
         * 银行账户类型: DEBIT: 借记卡
         */
        @SerializedName("acctTypeCode")
        var acctTypeCode: String? = null

        /**
         * 司机银行卡ID
         */
        @SerializedName("driversBankId")
        var driversBankId: String? = null

        /**
         * 激活状态: ACTIVE:激活，DISABLED:不可用
         */
        @SerializedName("status")
        var status: String? = null
    }
}
