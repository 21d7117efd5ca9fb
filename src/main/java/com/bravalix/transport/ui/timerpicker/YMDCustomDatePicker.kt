package com.bravalix.transport.ui.timerpicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bravalix.transport.R

/**
 * A bottom dialog for picking a year, month and day between startTime and endTime. "确定"
 * (tv_select) hands the picked date to the callback as "yyyy-MM-dd HH:mm" and closes the dialog.
 */
class YMDCustomDatePicker(
    context: Context,
    private val callback: (String) -> Unit,
    startTime: String,
    endTime: String
) {
    private val mDialog = Dialog(context, R.style.DialogTransparent)
    private val mTvTitle: TextView
    private val mPicker: CustomDatePicker

    init {
        val view = View.inflate(context, R.layout.ymd_custom_date_picker, null)
        mDialog.setContentView(view)
        mTvTitle = view.findViewById(R.id.tv_title)
        mPicker = CustomDatePicker(
            view.findViewById(R.id.year_pv), view.findViewById(R.id.month_pv),
            view.findViewById(R.id.day_pv), startTime, endTime
        )
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { mDialog.dismiss() }
        view.findViewById<View>(R.id.tv_select).setOnClickListener {
            callback(mPicker.getTime(withTime = true))
            mDialog.dismiss()
        }
    }

    fun setIsLoop(isLoop: Boolean) {
        mPicker.setIsLoop(isLoop)
    }

    fun setTitle(title: String) {
        mTvTitle.text = title
    }

    /**
     * Opens the dialog with the given time ("yyyy-MM-dd HH:mm:ss") selected, kept inside the bounds.
     */
    fun show(time: String) {
        mPicker.setTime(time)
        mDialog.show()
        mDialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
