/*
 * Request body for binding a bank card. Gson writes each field under the JSON key named in its
 * annotation, and with Gson's default settings any field left null is left out of the output.
 */
package com.bravalix.transport.main.fragment.mine.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchBindBankRequestDTO : Serializable {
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
}
