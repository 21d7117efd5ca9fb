// Stand-in for XUpdate's error type (com.xuexiang.xupdate.entity).
package com.xuexiang.xupdate.entity

class UpdateError(val code: Int, message: String?, cause: Throwable? = null) : Exception(message, cause) {
    override fun toString(): String = "UpdateError{code=$code, message=$message}"

    companion object {
        const val DOWNLOAD_FAILED = 4000
    }
}
