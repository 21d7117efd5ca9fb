/*
 * Presents a full-screen picker anchored to the bottom, with a title, a Wheel3DView and dismiss
 * and confirm buttons. On confirm, it passes the wheel's current item to a listener as a string.
 * builder() inflates the layout, binds every view and creates the PopupWindow, so it must come
 * before the setters and show(). Each setter returns this for chaining. dismiss() is private, so
 * only taps on the popup's own views or the window's own dismissal close it.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.ui.wheelview.Wheel3DView
import com.bravalix.transport.utils.common.CommonUtils

class IOSPickerViewPopUpWindow(private val mContext: Context, private val mRootView: View) {
    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mViewBg: View
    private lateinit var mRelRootView: RelativeLayout
    private lateinit var mTvDismiss: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvConfirm: TextView
    private lateinit var mWheelView: Wheel3DView

    fun builder(): IOSPickerViewPopUpWindow {
        val view = View.inflate(mContext, R.layout.pop_bottom_piker, null)
        mRelRootView = view.findViewById(R.id.rel_piker_pop_root)
        mViewBg = view.findViewById(R.id.view_bg)
        // The dimmed background view also closes the popup when tapped.
        mViewBg.setAlpha(0.5f)
        mTvDismiss = view.findViewById(R.id.tv_dismiss)
        mTvTitle = view.findViewById(R.id.tv_title)
        mTvConfirm = view.findViewById(R.id.tv_confirm)
        mWheelView = view.findViewById(R.id.view_wheel)
        mTvDismiss.setOnClickListener {
            dismiss()
        }

        // The window is full-screen so that the half-transparent background covers everything
        // behind the picker.
        mPopUpWindow = PopupWindow(view, MATCH_PARENT, MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(
                CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
        mViewBg.setOnClickListener {
            dismiss()
        }
        mPopUpWindow.isOutsideTouchable = true
        mPopUpWindow.isFocusable = true
        return this
    }

    fun setOnConfirmClickListener(listener: OnConfirmListener): IOSPickerViewPopUpWindow {
        mTvConfirm.setOnClickListener {
            // Whatever getCurrentItem() returns is turned into text with toString() before it
            // reaches the listener. The popup closes after the listener returns.
            listener.confirmListener(mWheelView.getCurrentItem().toString())
            dismiss()
        }
        return this
    }

    fun setTitleMsg(title: String): IOSPickerViewPopUpWindow {
        // When CommonUtils.isStringNotEmpty rejects the title, the text already in the layout
        // stays.
        if (CommonUtils.isStringNotEmpty(title)) mTvTitle.text = title
        return this
    }

    fun setWheelEntry(entries: Array<CharSequence>): IOSPickerViewPopUpWindow {
        mWheelView.setEntries(entries)
        return this
    }

    fun show(): IOSPickerViewPopUpWindow {
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    fun setFocusable(isCanClick: Boolean): IOSPickerViewPopUpWindow {
        // Passing true makes a tap on the root layout close the popup. Passing false adds nothing
        // and does not remove a handler set by an earlier call with true.
        if (isCanClick) {
            mRelRootView.setOnClickListener {
                dismiss()
            }
        }
        return this
    }

    private fun dismiss() {
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }


    interface OnConfirmListener {
        fun confirmListener(itemName: String)
    }
}
