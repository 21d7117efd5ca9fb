/*
 * Response envelope for the balance history list. The code and message fields hold the server's
 * status, and data holds one DataBean per record, which BalanceDetailAdapter renders as one row.
 * Every amount in a record is kept as a string, so the adapter prints it as received, with no
 * number formatting.
 */
package com.bravalix.transport.main.fragment.mine.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchBalanceDetailResponseDTO : Serializable {
    /**
     * Kept as a string, so any status check compares text rather than numbers.
     */
    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Null when the JSON omits data or sends null, and the adapter's setEntry takes a non-null
     * list, so callers must unwrap it first.
     */
    @SerializedName("data")
    var data: List<DataBean>? = null

    /**
     * Of these fields, the adapter shows only operateAmount, createTime, balance and operateDesc,
     * and the rest are carried here without being displayed there.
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
        var balance: String? = null

        /**
         * 提现金额
         */
        @SerializedName("cashingAmount")
        var cashingAmount: String? = null

        /**
         * 创建时间
         */
        @SerializedName("createTime")
        var createTime: String? = null

        /**
         * 扣除服务费
         */
        @SerializedName("deductedAmount")
        var deductedAmount: String? = null

        /**
         * 司机ID
         */
        @SerializedName("driversId")
        var driversId: String? = null

        /**
         * 保证金账户余额
         */
        @SerializedName("marginAmount")
        var marginAmount: String? = null

        /**
         * 操作金额: 操作金额是变动的金额，例如6元
         */
        @SerializedName("operateAmount")
        var operateAmount: String? = null

        /**
         * 操作说明
         */
        @SerializedName("operateDesc")
        var operateDesc: String? = null

        /**
         * 银行卡交易流水号
         */
        @SerializedName("receiverNo")
        var receiverNo: String? = null

        /**
         * 激活状态: ACTIVE:激活，DISABLED:不可用
         */
        @SerializedName("status")
        var status: String? = null

        /**
         * 总账户余额
         */
        @SerializedName("totalAmount")
        var totalAmount: String? = null

        /**
         * 待结算账户余额
         */
        @SerializedName("unsettledAmount")
        var unsettledAmount: String? = null

        /**
         * 修改时间
         */
        @SerializedName("updateTime")
        var updateTime: String? = null

        /**
         * 分账户ID
         */
        @SerializedName("walletId")
        var walletId: String? = null
    }
}
