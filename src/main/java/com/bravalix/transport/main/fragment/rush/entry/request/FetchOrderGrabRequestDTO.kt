/*
 * Gson request body that carries only the order number of the order being grabbed.
 */
package com.bravalix.transport.main.fragment.rush.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchOrderGrabRequestDTO : Serializable {
    @SerializedName("orderNum")
    var orderNum: String? = null
}
