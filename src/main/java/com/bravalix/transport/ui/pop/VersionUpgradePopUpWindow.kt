/*
 * Shows a full-screen popup that offers an app upgrade and is configured through chained calls
 * that each return the same instance. build() must be called first, because it inflates the layout
 * and assigns every lateinit view and the PopupWindow. The other setters and show() would throw
 * UninitializedPropertyAccessException before that. isWeakUpdate picks one of two button layouts:
 * a single update button, or a row that also holds a dismiss button. Each listener setter binds a
 * click on one of those views to its callback.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils

class VersionUpgradePopUpWindow(
    private val mContext: Context,
    private val mRootView: View
) {
    private lateinit var mViewBg: View
    private lateinit var mTvVersion: TextView
    private lateinit var mRecyclerContent: RecyclerView
    private lateinit var mTvUpdate: TextView
    private lateinit var mLinWeakUpdate: LinearLayout
    private lateinit var mTvDismiss: TextView
    private lateinit var mTvWeakUpdate: TextView
    private lateinit var mTvDownLoad: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mPopUpWindow: PopupWindow

    fun build(): VersionUpgradePopUpWindow {
        val inflate = View.inflate(mContext, R.layout.pop_version_upgrade, null)
        mViewBg = inflate.findViewById(R.id.view_bg)
        // Half opacity on the background view dims whatever lies behind the content.
        mViewBg.alpha = 0.5F
        mTvVersion = inflate.findViewById(R.id.tv_version)
        mRecyclerContent = inflate.findViewById(R.id.recycler_content)
        mRecyclerContent.layoutManager = LinearLayoutManager(mContext)
        mTvUpdate = inflate.findViewById(R.id.tv_strong_update)
        mLinWeakUpdate = inflate.findViewById(R.id.lin_weak_update)
        mTvDismiss = inflate.findViewById(R.id.tv_dismiss)
        mTvWeakUpdate = inflate.findViewById(R.id.tv_update)
        mTvDownLoad = inflate.findViewById(R.id.tv_down_load)
        mTvContent = inflate.findViewById(R.id.tv_content)
        // MATCH_PARENT in both directions makes the window cover the whole screen, so the dimmed
        // view_bg fills it.
        mPopUpWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
        // Disabling clipping lets the window extend past the screen bounds instead of being pushed
        // inside them.
        mPopUpWindow.isClippingEnabled = false
        mPopUpWindow.isOutsideTouchable = true
        mTvDismiss.setOnClickListener {
            dismiss()
        }
        return this
    }

    /**
     * true shows lin_weak_update (dismiss plus update) and hides tv_strong_update; false does the
     * reverse. So exactly one set of update controls is visible. Call it after build().
     */
    fun isWeakUpdate(isWeakUpdate: Boolean): VersionUpgradePopUpWindow {
        if (isWeakUpdate) {
            mLinWeakUpdate.visibility = View.VISIBLE
            mTvUpdate.visibility = View.GONE
        } else {
            mLinWeakUpdate.visibility = View.GONE
            mTvUpdate.visibility = View.VISIBLE
        }
        return this
    }

    fun setOnWeakUpdateListener(listener: OnWeakUpdateListener): VersionUpgradePopUpWindow {
        mTvWeakUpdate.setOnClickListener {
            listener.startWeakUpdate()
            // The weak-update path closes the popup after notifying the listener. The
            // strong-update and browser-download clicks leave it open.
            dismiss()
        }
        return this
    }

    fun setOnBrowserDownLoadListener(listener: OnBrowserDownLoadListener): VersionUpgradePopUpWindow {
        mTvDownLoad.setOnClickListener {
            // The popup is not dismissed here, so the user can return to it after the browser
            // opens.
            listener.startBrowserDownLoad()
        }
        return this
    }

    fun setNewVersion(newVersion: String): VersionUpgradePopUpWindow {
        // An empty version keeps the layout's default title; for example, "2.1.0" becomes "版本更新
        // V2.1.0".
        if (CommonUtils.isStringNotEmpty(newVersion)) {
            mTvVersion.text = "版本更新 V${newVersion}"
        }
        return this
    }

    fun setContent(content: String): VersionUpgradePopUpWindow {
        if (CommonUtils.isStringNotEmpty(content)) {
            mTvContent.text = content
        }
        return this
    }

    fun setStartUpdateListener(listener: OnStartUpdateListener): VersionUpgradePopUpWindow {
        mTvUpdate.setOnClickListener {
            listener.startUpdate()
        }
        return this
    }

    fun show(): VersionUpgradePopUpWindow {
        // This guard keeps a second show() from displaying the already visible window again.
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    /**
     * Only the tv_dismiss click and the weak-update click reach this method; callers outside the
     * class have no way to close the popup.
     */
    private fun dismiss() {
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    //升级
    interface OnStartUpdateListener {
        fun startUpdate()
    }

    //非强制更新
    interface OnWeakUpdateListener {
        fun startWeakUpdate()
    }

    //跳转浏览器下载
    interface OnBrowserDownLoadListener {
        fun startBrowserDownLoad()
    }
}
