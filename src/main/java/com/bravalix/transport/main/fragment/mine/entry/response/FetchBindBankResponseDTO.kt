package com.bravalix.transport.main.fragment.mine.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Envelope whose data is a plain success flag (bind card, withdraw, upload protocol, order pay and
 * bill calls, location report). data stays false when the JSON has no data field.
 */
class FetchBindBankResponseDTO : Serializable {

    @SerializedName("data")
    var data: Boolean = false

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null
}
