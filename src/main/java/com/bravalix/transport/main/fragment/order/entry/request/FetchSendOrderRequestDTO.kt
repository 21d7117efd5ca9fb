/*
 * Serializable request body carrying one order number, written by Gson under the key orderNum.
 */
package com.bravalix.transport.main.fragment.order.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 发送运单信息请求DTO
 */
class FetchSendOrderRequestDTO : Serializable {

    @SerializedName("orderNum")
    var orderNum: String ?= null  //订单号
}
