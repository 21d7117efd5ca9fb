/*
 * Gson maps the latest-version response into code, message and a data part. The data part holds
 * the version text, download path, force-update flag and update note. Every field starts null, so
 * any field missing from the JSON stays null.
 */
package com.bravalix.transport.main.entry.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 最新app版本
 */
class FetchAppVersionResponseDTO : Serializable {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * Dotted version text, compared with the local version name, e.g. "1.2".
         */
        @SerializedName("versionCode")
        var versionCode: String? = null

        /**
         * 下载地址
         */
        @SerializedName("appPath")
        var appPath: String? = null

        /**
         * "1" 强制更新
         */
        @SerializedName("forceUpdate")
        var forceUpdate: String? = null

        /**
         * 更新说明
         */
        @SerializedName("note")
        var note: String? = null
    }
}
