/*
 * Gson-mapped shape of a response carrying a status code, a message and, under data, a fileURL
 * plus an uploadFileOptions block holding a name and a formData key and token. Every field is
 * nullable and stays null when its JSON key is absent.
 */
package com.bravalix.transport.authentication.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchUploadInfoResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("data")
    var data: DataBean? = null

    /**
     * Each nested class is Serializable too, because serializing the outer object walks into every
     * non-null nested field.
     */
    class DataBean : Serializable {

        @SerializedName("uploadFileOptions")
        var uploadFileOptions: UploadFileOptionsBean? = null
        @SerializedName("fileURL")
        var fileURL: String? = null

        class UploadFileOptionsBean : Serializable {

            @SerializedName("name")
            var name: String? = null
            @SerializedName("formData")
            var formData: FormDataBean? = null

            class FormDataBean : Serializable {

                @SerializedName("key")
                var key: String? = null
                @SerializedName("token")
                var token: String? = null
            }
        }
    }
}
