// Stand-in for the Qiniu upload SDK's ResponseInfo (com.qiniu.android.http): the outcome of one upload.
package com.qiniu.android.http

/** [statusCode] is the HTTP status, or -1 when no answer came (then [error] says why). */
class ResponseInfo(val statusCode: Int, val error: String?) {
    val isOK: Boolean
        get() = statusCode in 200..299

    override fun toString(): String = "{statusCode:$statusCode, error:$error}"
}
