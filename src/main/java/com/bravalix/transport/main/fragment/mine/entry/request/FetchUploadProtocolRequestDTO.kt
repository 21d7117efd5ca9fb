/*
 * Request body that carries a single protocol address string under the JSON key protocolUrl.
 */
package com.bravalix.transport.main.fragment.mine.entry.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchUploadProtocolRequestDTO : Serializable{
    /**
     * 协议地址
     */
    @SerializedName("protocolUrl")
    var protocolUrl: String? = null
}
