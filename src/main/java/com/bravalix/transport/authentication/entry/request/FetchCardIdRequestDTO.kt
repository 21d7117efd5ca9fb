package com.bravalix.transport.authentication.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 身份证信息, serialised with Gson into FetchDriverAuthRequestDTO.identityCardInfo. Every field starts
 * null, and Gson leaves null fields out.
 */
class FetchCardIdRequestDTO : Serializable {

    @SerializedName("addr")
    var addr: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * 身份证号
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("nationality")
    var nationality: String? = null

    /**
     * 有效期限 (from the back side)
     */
    @SerializedName("validDate")
    var validDate: String? = null

}
