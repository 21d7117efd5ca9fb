package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.oss.OssUtils

class TakePhotoListener(val activity: OrderDetailActivity) : PhotoPickerUtils.OnTakePhotoListener {
    override fun takePhotoListener(imageUrl: String) {
        activity.showLoadingDialog()
        // Loading stays shown until PhotoUploadListener reports back; results go into
        // imageList.
        OssUtils.uploadData(activity, imageUrl, PhotoUploadListener(activity))
    }
}
