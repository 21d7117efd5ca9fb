/*
 * Shows a bottom popup where the user types a reason for cancelling an order, and passes that text
 * to a listener only when it is not empty. builder() inflates the layout, creates the PopupWindow
 * through initPopUp and wires the cancel button. setOnDismissClickListener wires the confirm
 * button, so it must come after builder(). isShowing lets callers check the state before they call
 * show or dismiss.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.ToastUtils

class DismissOrderPopupWindow(private val mContext: Context, private val mRootView: View) {
    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mViewBg: View
    private lateinit var mEdContent: EditText
    private lateinit var mTvConfirm: TextView
    private lateinit var mTvDismiss: TextView

    fun builder(): DismissOrderPopupWindow {
        val inflate = View.inflate(mContext, R.layout.pop_dismiss_order, null)
        mViewBg = inflate.findViewById(R.id.view_bg)
        mViewBg.alpha = 0.5f
        // initPopUp can run before the view lookups because those lookups use the same inflated
        // view that the window now holds.
        initPopUp(inflate)
        mEdContent = inflate.findViewById(R.id.ed_content)
        mTvDismiss = inflate.findViewById(R.id.btn_dismiss)
        mTvConfirm = inflate.findViewById(R.id.btn_confirm)
        mTvDismiss.setOnClickListener {
            dismiss()
        }
        return this
    }

    fun setOnDismissClickListener(listener: DismissClickListener): DismissOrderPopupWindow {
        mTvConfirm.setOnClickListener {
            when {
                // When CommonUtils.isStringNotEmpty rejects the text, a toast asks for a reason
                // and the popup stays open; nothing reaches the listener. The else branch reads
                // the text again, so the listener gets the same content that passed this check.
                !CommonUtils.isStringNotEmpty(mEdContent.text.toString()) -> {
                    ToastUtils.showToast(mContext, "请输入取消原因")
                    return@setOnClickListener
                }
                else -> {
                    listener.onDismissClickListener(mEdContent.text.toString())
                    dismiss()
                }
            }

        }
        return this
    }

    private fun initPopUp(inflate: View) {
        // Width fills the screen while height wraps the layout, unlike the full-screen popups
        // elsewhere in this package.
        mPopUpWindow = PopupWindow(inflate, MATCH_PARENT, WRAP_CONTENT)
        mPopUpWindow.isOutsideTouchable = true
        mPopUpWindow.isFocusable = true
    }

    fun show(): DismissOrderPopupWindow {
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    fun dismiss() {
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return mPopUpWindow.isShowing
    }

    interface DismissClickListener {
        fun onDismissClickListener(content: String)
    }

}
