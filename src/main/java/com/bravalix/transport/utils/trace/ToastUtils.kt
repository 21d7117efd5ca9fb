/*
 * A centered toast shows text inside a custom layout, with the text set through the layout's
 * TextView. One Toast object is created lazily and reused across calls. Each visible show also
 * schedules a cancel on a shared Handler.
 */
package com.bravalix.transport.utils.trace

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bravalix.transport.R
import com.bravalix.transport.utils.common.CommonUtils

object ToastUtils {
    /**
     * The Toast is created once with the application context and kept for later calls. It receives
     * a freshly inflated view each time text is shown.
     */
    private var mToast: Toast? = null
    private val mHandler = Handler()
    private lateinit var  mTvToast: TextView

    /**
     * Each show posts this task again, and earlier posts are not removed.
     */
    private val cancelToastTask = Runnable {
        mToast!!.cancel()
    }


    /**
     * 以自定义布局居中显示Toast，5秒后取消
     * @param mContext activity对象
     * @param text text内容
     */
    fun showToast(
        mContext: Context,
        text: String
    ) {

        val inflater = LayoutInflater.from(mContext)
        val layout: View = inflater.inflate(R.layout.view_toast, null)
        mTvToast = layout.findViewById(R.id.tv_toast)
        if (mToast == null) {
            mToast = Toast(mContext.applicationContext)
        }
        // Text rejected by isStringNotEmpty shows and schedules nothing, although the layout has
        // already been inflated and mTvToast reassigned.
        if (CommonUtils.isStringNotEmpty(text)) {
            mToast?.setView(layout)
            mTvToast.setText(text)
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.setDuration(Toast.LENGTH_SHORT)
            mHandler.postDelayed(cancelToastTask, 5000)
            mToast?.show()
        }
    }
}
