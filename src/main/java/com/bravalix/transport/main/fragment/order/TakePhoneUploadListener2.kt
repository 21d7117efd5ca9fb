package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.trace.ToastUtils

class TakePhoneUploadListener2(val activity: OrderDetailActivity) : OssUtils.UploadListener {

    override fun uploadSuccessListener(fileUrl: String) {
        // Same flow as TakePhoneUploadListener, but it fills imageList2 and addImagesAdapter2.
        activity.hideLoading()
        activity.imageList2.add(fileUrl)
        activity.addImagesAdapter2?.setEntry(activity.imageList2)
        activity.addImagesAdapter2?.notifyDataSetChanged()
    }

    override fun uploadErrorListener(fileUrl: String) {
        activity.hideLoading()
        ToastUtils.showToast(activity, "图片上传失败，请重新上传")
    }
}
