/*
 * Builds a full-screen popup anchored to the bottom of the root view that shows a phone number and
 * lets the user close it or confirm a call. builder() inflates the layout and assigns every
 * lateinit view and the PopupWindow, so it must run before the other methods. After that, callers
 * chain setPhoneNumber, setOnCallListener and show. Both the close icon and the confirm card end
 * in dismiss().
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils

/**
 * @function 呼叫电话
 *
 */
class CallPhonePopupWindow(private val mContext: Context, private val mRootView: View) {
    /**
     * Assigned only in builder(); calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mViewBg: View
    private lateinit var mIvClose: ImageView
    private lateinit var mCardConfirm: CardView
    private lateinit var mTvPhoneNumber: TextView

    fun builder(): CallPhonePopupWindow {
        val inflate = View.inflate(mContext, R.layout.pop_call_phone, null)
        mViewBg = inflate.findViewById(R.id.view_bg)
        mIvClose = inflate.findViewById(R.id.iv_close)
        mCardConfirm = inflate.findViewById(R.id.card_confirm)
        mTvPhoneNumber = inflate.findViewById(R.id.tv_phone_number)
        // The half-transparent background view dims the screen behind the card, because the window
        // covers the whole screen.
        mViewBg.alpha = 0.5f
        mPopUpWindow = PopupWindow(inflate, MATCH_PARENT, MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(
                CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
        // The window is focusable, so it takes key events. Outside touches are not used to close
        // it, which leaves the close icon and the confirm card as the ways out within the layout.
        mPopUpWindow.isOutsideTouchable = false
        mPopUpWindow.isFocusable = true

        mIvClose.setOnClickListener {
            dismiss()
        }
        return this
    }

    fun setPhoneNumber(phoneNumber: String): CallPhonePopupWindow {
        mTvPhoneNumber.text = phoneNumber
        return this
    }

    fun show(): CallPhonePopupWindow {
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

    fun setOnCallListener(listener: CallListener): CallPhonePopupWindow {
        // The listener runs before dismiss(). Calling this method again replaces the earlier click
        // handler on the card.
        mCardConfirm.setOnClickListener {
            listener.onCallListener()
            dismiss()
        }
        return this
    }

    interface CallListener {
        fun onCallListener()
    }
}
