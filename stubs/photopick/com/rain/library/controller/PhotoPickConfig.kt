// Stand-in for the photo picker (com.rain.library.controller): the device's gallery and camera. Opening
// it (build()) hands back, on the main looper, the newest image files of the folder named by the system
// property `photopick.dir` (default: the app's external pictures folder), as many as the mode allows.
// With no picture there it hands back nothing, as when the user backs out.
package com.rain.library.controller

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.rain.library.bean.MediaData
import com.rain.library.impl.PhotoSelectCallback
import com.rain.library.loader.ImageLoader
import java.io.File

class PhotoPickConfig private constructor() {

    companion object {
        const val GRID_SPAN_COUNT = 3
        const val MODE_PICK_SINGLE = 1
        const val MODE_PICK_MORE = 2
        const val DEFAULT_CHOOSE_SIZE = 1
        private val IMAGE_TYPES = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
    }

    class Builder(private val activity: Activity) {
        private var imageLoader: ImageLoader? = null
        private var spanCount = GRID_SPAN_COUNT
        private var pickMode = MODE_PICK_SINGLE
        private var maxPickSize = DEFAULT_CHOOSE_SIZE
        private var mimeType = 0
        private var showCamera = true
        private var clipPhoto = false
        private var clipCircle = false
        private var showOriginal = false
        private var startCompression = false
        private var callback: PhotoSelectCallback? = null

        fun imageLoader(loader: ImageLoader) = apply { imageLoader = loader }
        fun spanCount(count: Int) = apply { spanCount = count }
        fun pickMode(mode: Int) = apply { pickMode = mode }
        fun maxPickSize(size: Int) = apply { maxPickSize = size }
        fun setMimeType(type: Int) = apply { mimeType = type }
        fun showCamera(show: Boolean) = apply { showCamera = show }
        fun clipPhoto(clip: Boolean) = apply { clipPhoto = clip }
        fun clipCircle(circle: Boolean) = apply { clipCircle = circle }
        fun showOriginal(show: Boolean) = apply { showOriginal = show }
        fun startCompression(compress: Boolean) = apply { startCompression = compress }
        fun setCallback(callback: PhotoSelectCallback) = apply { this.callback = callback }

        /** Opens the picker. */
        fun build(): PhotoPickConfig {
            val dir = System.getProperty("photopick.dir")?.let { File(it) }
                ?: activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val count = if (pickMode == MODE_PICK_SINGLE) 1 else maxPickSize
            val picked = dir?.listFiles { f -> f.isFile && f.extension.lowercase() in IMAGE_TYPES }.orEmpty()
                .sortedByDescending { it.lastModified() }
                .take(count)
                .mapTo(ArrayList()) { MediaData(it.absolutePath) }
            val callback = callback
            if (picked.isNotEmpty() && callback != null) {
                Handler(Looper.getMainLooper()).post { callback.selectResult(picked) }
            }
            return PhotoPickConfig()
        }
    }
}
