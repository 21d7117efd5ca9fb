// Stand-in for XUpdate's network interface (com.xuexiang.xupdate.proxy): the app implements it
// (http.OKHttpUpdateHttpService) and registers it through XUpdate.setIUpdateHttpService.
package com.xuexiang.xupdate.proxy

import java.io.File

interface IUpdateHttpService {
    fun asyncGet(url: String, params: Map<String, Any>, callBack: Callback)

    fun asyncPost(url: String, params: Map<String, Any>, callBack: Callback)

    /** Fetches [url] into the file [fileName] in the folder [path]. */
    fun download(url: String, path: String, fileName: String, callback: DownloadCallback)

    fun cancelDownload(url: String)

    interface Callback {
        fun onSuccess(result: String)
        fun onError(throwable: Throwable)
    }

    interface DownloadCallback {
        fun onStart()
        /** [progress] runs from 0 to 1; [total] is the length in bytes. */
        fun onProgress(progress: Float, total: Long)
        fun onSuccess(file: File)
        fun onError(throwable: Throwable)
    }
}
