// Stand-in for XUpdate (com.xuexiang.xupdate): the settings chain the app calls, kept as settings,
// and newBuild(..).apkCacheDir(..).build().download(..), which runs through the registered
// IUpdateHttpService (the app's own OKHttpUpdateHttpService) and tells the listener on the main looper.
package com.xuexiang.xupdate

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.service.OnFileDownloadListener
import java.io.File

class XUpdate private constructor() {
    var debugMode = false
        private set
    var wifiOnly = true
        private set
    var getRequest = true
        private set
    var autoMode = false
        private set
    val params = HashMap<String, Any>()
    var onUpdateFailureListener: OnUpdateFailureListener? = null
        private set
    var updateHttpService: IUpdateHttpService? = null
        private set
    var application: Application? = null
        private set

    /**
     * Only stored here, whereas XUpdate's debug switch also turns the library's own logging on or
     * off.
     */
    fun debug(debug: Boolean) = apply { debugMode = debug }
    /**
     * Only stored: XUpdate then checks for updates on Wi-Fi only, but this stub never runs an
     * update check.
     */
    fun isWifiOnly(wifiOnly: Boolean) = apply { this.wifiOnly = wifiOnly }
    fun isGet(get: Boolean) = apply { getRequest = get }
    fun isAutoMode(autoMode: Boolean) = apply { this.autoMode = autoMode }
    fun param(key: String, value: Any) = apply { params[key] = value }
    fun setOnUpdateFailureListener(listener: OnUpdateFailureListener) = apply { onUpdateFailureListener = listener }
    fun setIUpdateHttpService(service: IUpdateHttpService) = apply { updateHttpService = service }
    fun init(application: Application) {
        this.application = application
    }

    companion object {
        private val instance = XUpdate()

        @JvmStatic
        fun get(): XUpdate = instance

        @JvmStatic
        fun newBuild(context: Context) = UpdateManager.Builder(context)
    }
}

class UpdateManager private constructor(private val context: Context, private val apkCacheDir: String?) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Downloads [url] into the cache folder, under the last segment of its path. */
    fun download(url: String, listener: OnFileDownloadListener) {
        val service = XUpdate.get().updateHttpService
        if (service == null) {
            mainHandler.post { listener.onError(UpdateError(UpdateError.DOWNLOAD_FAILED, "no IUpdateHttpService is set")) }
            return
        }
        val dir = File(apkCacheDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val fileName = url.substringBefore('?').substringAfterLast('/').ifEmpty { "update.apk" }
        service.download(url, dir.absolutePath, fileName, object : IUpdateHttpService.DownloadCallback {
            override fun onStart() {
                mainHandler.post { listener.onStart() }
            }

            override fun onProgress(progress: Float, total: Long) {
                mainHandler.post { listener.onProgress(progress, total) }
            }

            override fun onSuccess(file: File) {
                mainHandler.post { listener.onCompleted(file) }
            }

            override fun onError(throwable: Throwable) {
                mainHandler.post { listener.onError(throwable) }
            }
        })
    }

    class Builder(private val context: Context) {
        private var apkCacheDir: String? = null

        fun apkCacheDir(dir: String) = apply { apkCacheDir = dir }
        fun build() = UpdateManager(context, apkCacheDir)
    }
}
