/*
 * Starts a pound-slip upload once a photo is taken. The loading dialog is shown first, then the
 * image path goes to OssUtils with a new PoundPhotoUploadListener.
 */
package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.oss.OssUtils

class TakePoundPhotoListener(val activity: OrderDetailActivity) : PhotoPickerUtils.OnTakePhotoListener {
    override fun takePhotoListener(imageUrl: String) {
        activity.showLoadingDialog()
        // Uses PoundPhotoUploadListener, so these photos stay separate from imageList.
        OssUtils.uploadData(activity, imageUrl, PoundPhotoUploadListener(activity))
    }
}
