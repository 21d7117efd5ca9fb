/*
 * Request body naming an image URL and its OCR type; both fields are nullable and default to null.
 */
package com.bravalix.transport.authentication.entry.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FetchOCRDataRequestDTO : Serializable {

    /**
     * 图片路径
     */
    @SerializedName("imgUrl")
    var imgUrl: String? = null

    /**
     * OCR类型
     */
    @SerializedName("ocrType")
    var ocrType: String? = null

}
