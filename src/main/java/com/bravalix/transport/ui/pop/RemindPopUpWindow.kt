/*
 * Shows a full-screen reminder popup built in a chained style, with a dimmed background, a title,
 * a message and either one button or a pair of buttons. builder() must run first, because it
 * inflates the layout and assigns every lateinit view and the PopupWindow. Calling any other
 * method before it throws UninitializedPropertyAccessException. Each setter returns the same
 * instance, so text, button mode and listeners can be set in one chain before show() anchors the
 * window to the bottom of the root view.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils

/**
 * mRootView is used only as the anchor passed to showAtLocation.
 */
class RemindPopUpWindow //构造参数
    (
    //上下文
    private val mContext: Context,
    private val mRootView: View
) {

    //弹出框
    private lateinit var mPopUpWindow: PopupWindow

    //提示
    private lateinit var mTvRemind: TextView

    // This is the half-transparent overlay behind the content, and a tap on it closes the popup
    // only after setFocusable(true).
    private lateinit var mViewBg: View //手指非点击区域消失

    //内容
    private lateinit var mTvContent: TextView

    private lateinit var mBtnDismiss: TextView
    private lateinit var mBtnConfirm: TextView

    /**
     * 包含背景
     */
    private lateinit var mRelBg: RelativeLayout

    /**
     * 单个按钮.
     */
    private lateinit var mRelSingleBtn: RelativeLayout
    private lateinit var mLinDoubleBtn: LinearLayout
    private lateinit var mBtnSingle: Button

    /**
     * 构建
     */
     fun builder(): RemindPopUpWindow {
        // The layout is inflated with no parent, so the PopupWindow size set below decides how it
        // fills the screen.
        val popupView = View.inflate(mContext, R.layout.pop_reminder, null)
        mRelBg = popupView.findViewById(R.id.rel_background)
        mViewBg = popupView.findViewById(R.id.view_bg)
        mViewBg.alpha = 0.5f
        mTvContent = popupView.findViewById(R.id.tv_content)

        mTvRemind = popupView.findViewById(R.id.tv_remind)
        mBtnDismiss = popupView.findViewById(R.id.btn_dismiss)
        mBtnConfirm = popupView.findViewById(R.id.btn_confirm)
        mRelSingleBtn = popupView.findViewById(R.id.rel_single_btn)
        mLinDoubleBtn = popupView.findViewById(R.id.lin_double_btn)
        mBtnSingle = popupView.findViewById(R.id.btn_single)

        // Matching the parent in both directions makes the window cover the whole screen, which
        // lets the dim overlay span everything behind the dialog.
        mPopUpWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(
            CommonUtils.getDrawableResources(
                mContext,
                android.R.color.transparent
            )
        )
        // Turning clipping off lets the window extend beyond the screen bounds instead of being
        // clamped inside them.
        mPopUpWindow.isClippingEnabled = false
        mPopUpWindow.isOutsideTouchable = true
        return this
    }

    // Only one button group is visible at a time: true shows the single button, and false shows
    // the left and right pair.
    fun isShowSingleBtn(isShowSingleBtn: Boolean): RemindPopUpWindow {
        if (isShowSingleBtn) {
            mRelSingleBtn.visibility = View.VISIBLE
            mLinDoubleBtn.visibility = View.GONE
        } else {
            mRelSingleBtn.visibility = View.GONE
            mLinDoubleBtn.visibility = View.VISIBLE
        }
        return this
    }

    fun setSingleBtnContent(content: String): RemindPopUpWindow {
        // An empty string leaves the button text from the layout unchanged, and the other text
        // setters follow the same rule.
        if (CommonUtils.isStringNotEmpty(content)) {
            mBtnSingle.text = content
        }
        return this
    }

    fun setSingleOnClickListener(listener: OnSingleClickListener): RemindPopUpWindow {
        // The popup closes before the callback runs, so the listener sees it already hidden.
        mBtnSingle.setOnClickListener {
            mPopUpWindow.dismiss()
            listener.singleClickListener()
        }
        return this
    }

    fun setContentMsg(content: String): RemindPopUpWindow {
        if (CommonUtils.isStringNotEmpty(content)) {
            mTvContent.text = content
        }
        return this
    }

    fun setRemindMsg(tips: String): RemindPopUpWindow {
        if (CommonUtils.isStringNotEmpty(tips)) {
            mTvRemind.text = tips
        }
        return this
    }

    fun setLeftOnClickListener(listener: OnLeftClickListener): RemindPopUpWindow {
        // Here the callback runs while the popup is still showing, and it closes afterward through
        // dismiss().
        mBtnDismiss.setOnClickListener {
            listener.leftClickListener()
            dismiss()
        }
        return this
    }

    fun setRightBtnMsg(msg: String): RemindPopUpWindow {
        if (CommonUtils.isStringNotEmpty(msg)) {
            mBtnConfirm.text = msg
        }
        return this
    }

    fun setLeftBtnMsg(msg: String): RemindPopUpWindow {
        if (CommonUtils.isStringNotEmpty(msg)) {
            mBtnDismiss.text = msg
        }
        return this
    }

    fun setRightOnClickListener(listener: OnRightClickListener): RemindPopUpWindow {
        mBtnConfirm.setOnClickListener {
            listener.rightClickListener()
            dismiss()
        }
        return this
    }

    fun setDefaultLeftClick(): RemindPopUpWindow {
        // A view keeps only one click listener, so whichever of this method and
        // setLeftOnClickListener is called last wins.
        mBtnDismiss.setOnClickListener { dismiss() }
        return this
    }


    /**
     * 点击背景区域是否关闭弹窗
     *
     * @param isCanClick 为true时点击背景关闭弹窗
     */
    fun setFocusable(isCanClick: Boolean): RemindPopUpWindow {
        // Passing false does not remove a background listener that an earlier call added.
        if (isCanClick) {
            mViewBg.setOnClickListener { dismiss() }
        }
        return this
    }

    /**
     * 显示
     */
    fun show(): RemindPopUpWindow {
        // A repeated call while the popup is already visible does nothing.
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    /**
     * 显示
     *
     * @param activity 这里是主动获取activity context并传进来判断是否结束,结束了就不弹出去了
     */
    fun show(activity: FragmentActivity): RemindPopUpWindow {
        // Nothing is shown once the activity is finishing, which avoids attaching a window to an
        // activity that is closing.
        if (!activity.isFinishing) {
            if (!mPopUpWindow.isShowing) {
                mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
            }
        }
        return this
    }

    fun dismiss() {
        // Calling this while the popup is hidden does nothing, so button handlers can call it
        // unconditionally.
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return mPopUpWindow.isShowing
    }

    /**
     * 提示信息左边按钮点击事件
     */
    interface OnLeftClickListener {
        /**
         * 回调
         *
         */
        fun leftClickListener()
    }

    /**
     * 提示信息右边按钮点击事件
     */
    interface OnRightClickListener {
        /**
         * 回调
         *
         */
        fun rightClickListener()
    }

    /**
     * 单个按钮
     */
    interface OnSingleClickListener {
        /**
         * 回调
         */
        fun singleClickListener()
    }
}
