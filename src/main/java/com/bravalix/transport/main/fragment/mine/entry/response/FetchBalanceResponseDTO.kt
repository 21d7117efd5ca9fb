/*
 * Response envelope for the current wallet balance, with code, message and a single DataBean
 * rather than a list.
 */
package com.bravalix.transport.main.fragment.mine.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchBalanceResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Unlike the history record, balance here is a Double. Gson builds this class through its
     * no-argument constructor, so when the JSON has no balance key the field stays at 0.0, and a
     * missing balance reads as zero.
     */
    class DataBean : Serializable {

        /**
         * 审核备注
         */
        @SerializedName("auditRemark")
        var auditRemark: String? = null

        /**
         * 审核状态: AWAIT_AUDIT:待审核，PASS:审核通过，UN_PASS:审核不通过
         */
        @SerializedName("auditStatus")
        var auditStatus: String? = null

        /**
         * 余额账户余额
         */
        @SerializedName("balance")
        var balance: Double = 0.0

        /**
         * 提现金额
         */
        @SerializedName("cashingAmount")
        var cashingAmount: String? = null

        /**
         * 扣除服务费
         */
        @SerializedName("deductedAmount")
        var deductedAmount: String? = null

        /**
         * 银行卡交易流水号
         */
        @SerializedName("receiverNo")
        var receiverNo: String? = null

        /**
         * 待结算账户余额
         */
        @SerializedName("unsettledAmount")
        var unsettledAmount: String? = null
    }
}
