// Stand-in for XUpdate's download listener (com.xuexiang.xupdate.service), told on the main looper.
package com.xuexiang.xupdate.service

import java.io.File

interface OnFileDownloadListener {
    fun onStart()
    fun onProgress(progress: Float, total: Long)
    /** Returns whether the updater should install the file itself. */
    fun onCompleted(file: File?): Boolean
    fun onError(throwable: Throwable?)
}
