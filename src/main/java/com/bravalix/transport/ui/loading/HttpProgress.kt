/*
 * Keeps one process-wide loading dialog in a single shared instance, tied to the context it was
 * last shown for. showLoading reuses the existing dialog for the same context and closes it first
 * when the context changes. hideLoading clears both the dialog and the stored context, so the next
 * showLoading builds a new dialog.
 */
package com.bravalix.transport.ui.loading

import android.content.Context

import com.bravalix.transport.utils.trace.Logger

/**
 * 配置网络请求弹窗
 */
class HttpProgress private constructor() {

    private var mContext: Context? = null
    private var mWaitDialog: WaitDialog? = null

    companion object {
        /**
         * Created once on first access, with the lazy initializer synchronized across threads.
         */
        val instance: HttpProgress by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpProgress()
        }
    }

    fun showLoading(context: Context?) {
        // A null context does nothing and leaves any dialog currently shown open.
        if (context != null) {
            // A dialog built for another screen is dropped, not reused on this one.
            if (context != mContext) hideLoading()
            mContext = context
            mWaitDialog?.let {
                Logger.d("HttpProgress", " mWaitDialog is exist ")
            } ?: {
                mWaitDialog = WaitDialog(context).apply {
                    // Not cancelable, so the user cannot close it; only hideLoading does.
                    setCancelable(false)
                }
            }.invoke()
            if (mContext != null && mWaitDialog != null && !mWaitDialog!!.isShowing) {
                mWaitDialog?.show()
            }
        }
    }

    fun hideLoading() {
        try {
            // When the dialog is not showing, nothing is dismissed and mContext stays set, but
            // finally still drops the dialog reference.
            if (mContext != null && mWaitDialog != null && mWaitDialog!!.isShowing) {
                mWaitDialog?.let {
                    it.closeDialog()
                    it.dismiss()
                    mContext = null
                    mWaitDialog = null
                }
            }
        } catch (e: Exception) {
            Logger.d("loading exception$e")
        } finally {
            // Runs even after an exception, so a failed dismiss still lets the next showLoading
            // create a fresh dialog.
            mWaitDialog = null
        }
    }
}
