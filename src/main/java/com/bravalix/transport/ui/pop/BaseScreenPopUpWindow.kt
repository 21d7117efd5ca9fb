/*
 * Base for filter popups. Subclasses pass inflated content and an anchor view to initPopUp, then
 * show drops the popup below that anchor. initPopUp must run first, because show, dismiss and
 * isShowing read its lateinit fields.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.bravalix.transport.utils.common.CommonUtils

/**
 * 筛选wpopopUpWindow基类
 */
open class BaseScreenPopUpWindow<T> {

   private lateinit var mRootViews: View
    private lateinit var mPopUpWindow: PopupWindow
   fun initPopUp(mContext: Context, inflate: View?, rootView: View) {
        mRootViews = rootView
       mPopUpWindow = PopupWindow(
            inflate,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setBackgroundDrawable(CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
            // Neither focusable nor outside-touchable, so taps elsewhere do not close it and
            // callers must call dismiss.
            isOutsideTouchable = false
            isFocusable = false
        }
    }

    fun show(): BaseScreenPopUpWindow<T> {
        if (mPopUpWindow.isShowing != true) {
            // Placed directly below the anchor's bottom-left corner.
            mPopUpWindow.showAsDropDown(mRootViews)
        }
        return this
    }


    fun dismiss() {
        if (mPopUpWindow.isShowing == true) {
            mPopUpWindow.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return mPopUpWindow.isShowing
    }
}
