/*
 * Builds a full-screen popup from the authentication layout and shows it at the bottom of a given
 * root view. builder must be called first, because it sets the lateinit fields that every other
 * method reads. Without it, those methods throw. The close icon only dismisses the popup. Tapping
 * the card calls the registered listener and then dismisses. Each setup method returns this so
 * calls can be chained.
 */
package com.bravalix.transport.ui.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils

/**
 * 认证页底部提示弹出
 */
class AuthenticationPopupWindow(private val mContext: Context, private val mRootView: View) {

    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mCardAuthentication: CardView
    private lateinit var mIvClose: ImageView
    private lateinit var mViewBg: View

    @SuppressLint("InflateParams")
    fun builder(): AuthenticationPopupWindow {
        val view = View.inflate(mContext, R.layout.pop_authentication, null)
        mViewBg = view.findViewById(R.id.view_bg)
        // The half-transparent background view dims the screen behind the card.
        mViewBg.alpha = 0.5f
        mIvClose = view.findViewById(R.id.iv_close)
        mCardAuthentication = view.findViewById(R.id.card_authentication)
        mPopUpWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setBackgroundDrawable(CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
            // With clipping off, the window may extend past the screen bounds, so the dimmed
            // background can reach the screen edges.
            isClippingEnabled = false
            isOutsideTouchable = true
        }
        mIvClose.setOnClickListener { dismiss() }
        return this
    }

    fun setAuthenticationClickListener(listener: AuthenticationListener): AuthenticationPopupWindow {
        // Replaces any earlier card listener. The listener runs before the popup closes.
        mCardAuthentication.setOnClickListener {
            listener.onAuthenticationListener()
            dismiss()
        }
        return this
    }

    fun show(): AuthenticationPopupWindow {
        if (!mPopUpWindow.isShowing) {
            // Gravity.BOTTOM with zero offsets places the window at the bottom of the root view's
            // window.
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    fun show(activity: FragmentActivity): AuthenticationPopupWindow {
        // A finishing activity gets no popup. This call then only returns this.
        if (!activity.isFinishing) {
            if (!mPopUpWindow.isShowing) {
                mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
            }
        }
        return this
    }

    fun dismiss() {
        // The isShowing check makes dismiss a no-op when the popup is already closed, so repeated
        // calls do nothing.
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    /**
     * Callback run when the authentication card is tapped.
     */
    interface AuthenticationListener {
        fun onAuthenticationListener()
    }
}
