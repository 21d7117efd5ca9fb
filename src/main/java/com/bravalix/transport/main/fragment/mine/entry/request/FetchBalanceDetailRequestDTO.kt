package com.bravalix.transport.main.fragment.mine.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 钱包明细请求. startDate and endDate stay null when no period is chosen, and Gson then leaves them out.
 */
class FetchBalanceDetailRequestDTO : Serializable {

    @SerializedName("current")
    var current: Int = 1

    /**
     * Sent as text, e.g. "10".
     */
    @SerializedName("size")
    var size: String? = null

    /**
     * 流水类型: ["2","3"] 余额明细, ["1"] 待结算
     */
    @SerializedName("operateType")
    var operateType: List<String>? = null

    @SerializedName("startDate")
    var startDate: String? = null

    @SerializedName("endDate")
    var endDate: String? = null
}
