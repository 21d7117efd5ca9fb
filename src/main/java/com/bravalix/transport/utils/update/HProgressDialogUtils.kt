/*
 * Keeps at most one horizontal progress dialog in a shared field. Showing a new dialog dismisses
 * the old one first, setProgress updates the current one, and cancel dismisses and clears it.
 */
package com.bravalix.transport.utils.update

import android.app.ProgressDialog
import android.content.Context

/**
 * 下载进度弹窗（水平进度条），同一时间只有一个
 */
@Suppress("DEPRECATION")
object HProgressDialogUtils {
    private var progressDialog: ProgressDialog? = null

    fun showHorizontalProgressDialog(context: Context, title: String, cancelable: Boolean) {
        cancel()
        progressDialog = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setTitle(title)
            // Makes the progress value read as a percentage.
            max = 100
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /** [progress] runs from 0 to 100. */
    fun setProgress(progress: Int) {
        // Does nothing when no dialog is held, for example after cancel.
        progressDialog?.progress = progress
    }

    fun cancel() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        progressDialog = null
    }
}
