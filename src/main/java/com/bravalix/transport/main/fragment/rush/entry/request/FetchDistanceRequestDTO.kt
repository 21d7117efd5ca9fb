/*
 * A Gson-mapped option with an id, display text and checked flag, which both adapters bind into
 * selectable rows.
 */
package com.bravalix.transport.main.fragment.rush.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchDistanceRequestDTO(
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String,
    @SerializedName("isCheck") var isCheck: Boolean
) : Serializable
