package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.oss.OssUtils

class TakePhoneListener2(val activity: OrderDetailActivity) : PhotoPickerUtils.OnTakePhotoListener {
    override fun takePhotoListener(imageUrl: String) {
        activity.showLoadingDialog()
        // Uses TakePhoneUploadListener2, so these photos stay separate from imageList.
        OssUtils.uploadData(activity, imageUrl, TakePhoneUploadListener2(activity))
    }
}
