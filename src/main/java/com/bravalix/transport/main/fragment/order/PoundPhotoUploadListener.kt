/*
 * Handles the result of one pound-slip upload for OrderDetailActivity. On success the URL joins
 * poundImageList. On failure a toast asks for a new upload.
 */
package com.bravalix.transport.main.fragment.order

import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.trace.ToastUtils

class PoundPhotoUploadListener(val activity: OrderDetailActivity) : OssUtils.UploadListener {

    override fun uploadSuccessListener(fileUrl: String) {
        // Same flow as PhotoUploadListener, but it fills poundImageList and addPoundImagesAdapter.
        activity.hideLoading()
        activity.poundImageList.add(fileUrl)
        activity.addPoundImagesAdapter?.setEntry(activity.poundImageList)
        activity.addPoundImagesAdapter?.notifyDataSetChanged()
    }

    /**
     * The loading dialog closes here too, and nothing is added to the list.
     */
    override fun uploadErrorListener(fileUrl: String) {
        activity.hideLoading()
        ToastUtils.showToast(activity, "图片上传失败，请重新上传")
    }
}
