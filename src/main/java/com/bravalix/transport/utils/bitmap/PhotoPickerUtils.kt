/*
 * Opens a single-pick photo picker with the camera tile and compression turned on, and returns the
 * chosen image's compressed path through a one-method listener. takePhoto builds and starts the
 * picker, and the picker's callback then calls the listener.
 */
package com.bravalix.transport.utils.bitmap

import androidx.fragment.app.FragmentActivity
import com.rain.library.bean.MediaData
import com.rain.library.controller.PhotoPickConfig
import com.rain.library.impl.PhotoSelectCallback

/**
 * 图片选取工具类
 */
object PhotoPickerUtils {
    interface OnTakePhotoListener {
        fun takePhotoListener(imageUrl: String)
    }

    /**
     * 拍照
     */
    fun takePhoto(activity: FragmentActivity, listener: OnTakePhotoListener) {
        PhotoPickConfig.Builder(activity)
            .imageLoader(
                GlideImageLoader()
            )
            .spanCount(PhotoPickConfig.GRID_SPAN_COUNT)
            .pickMode(PhotoPickConfig.MODE_PICK_SINGLE)
            .maxPickSize(PhotoPickConfig.DEFAULT_CHOOSE_SIZE)
            .setMimeType(1)
            .showCamera(true)
            .clipPhoto(false)
            .clipCircle(false)
            .showOriginal(false)
            .startCompression(true)
            .setCallback(object : PhotoSelectCallback {
                override fun selectResult(list: ArrayList<MediaData>) {
                    // Single-pick mode is set, so only the first item's compression path is passed
                    // on.
                    listener.takePhotoListener(list[0].compressionPath.toString())
                }
            })
            .build()
    }
}
