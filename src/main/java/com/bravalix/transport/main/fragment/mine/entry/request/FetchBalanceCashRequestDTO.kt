/*
 * Gson request body that holds the withdrawal amount as a string under the JSON key amount.
 */
package com.bravalix.transport.main.fragment.mine.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchBalanceCashRequestDTO : Serializable {
    /**
     * 提现金额
     */

    @SerializedName("amount")
    var amount: String? = null
}
