/*
 * Handles order-photo upload results: both outcomes end loading, and a success also appends the
 * returned URL to the activity's image list and refreshes the adapter.
 */
package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.trace.ToastUtils

class PhotoUploadListener(val activity: OrderDetailActivity) : OssUtils.UploadListener {

    override fun uploadSuccessListener(fileUrl: String) {
        activity.hideLoading()
        activity.imageList.add(fileUrl)
        // The adapter may be null; the URL stays in imageList anyway.
        activity.addImagesAdapter?.setEntry(activity.imageList)
        activity.addImagesAdapter?.notifyDataSetChanged()
    }

    override fun uploadErrorListener(fileUrl: String) {
        activity.hideLoading()
        ToastUtils.showToast(activity, "图片上传失败，请重新上传")
    }
}
