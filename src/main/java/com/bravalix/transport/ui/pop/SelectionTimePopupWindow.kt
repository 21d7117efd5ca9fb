/*
 * Lets the user set a start and an end time with one pair of wheels. The day wheel holds three day
 * words and the time wheel holds 48 half-hour slots. Each wheel change rebuilds a "day time"
 * string from the wheels and stores it in whichever end mIsStart names. selectEnd switches that
 * target and turns the wheels back to the stored string by splitting it at its first space. The
 * listener setters reach into mPopUpWindow, so they can only follow builder.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.ui.wheelview.Wheel3DView
import com.bravalix.transport.utils.common.CommonUtils

/**
 * Picks an appointment window: a start and an end, each a day word (今天/明天/后天) and a
 * half-hour time, such as "明天 14:00". lin_start / lin_end choose which end the two wheels set.
 * Confirm hands both to the listener; whether start comes before end is the caller's check.
 * builder() must run first.
 */
class SelectionTimePopupWindow(private val mContext: Context, private val mRootView: View) {
    /**
     * Set only in builder; every other method reads these lateinit fields, so any call made before
     * builder throws.
     */
    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mLinStart: View
    private lateinit var mLinEnd: View
    private lateinit var mTvStartTime2: TextView
    private lateinit var mTvEndTime2: TextView
    private lateinit var mWheelDay: Wheel3DView
    private lateinit var mWheelTime: Wheel3DView

    /**
     * Both ends stay in the same "day time" text form that wheelTime builds and selectEnd splits
     * apart again.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    /**
     * When true, wheel changes write into mStartTime; when false, they write into mEndTime.
     */
    private var mIsStart = true

    fun builder(): SelectionTimePopupWindow {
        val view = View.inflate(mContext, R.layout.pop_selection_time, null)
        view.findViewById<View>(R.id.view_bg).alpha = 0.5f
        mLinStart = view.findViewById(R.id.lin_start)
        mTvStartTime2 = view.findViewById(R.id.tv_start_time2)
        mLinEnd = view.findViewById(R.id.lin_end)
        mTvEndTime2 = view.findViewById(R.id.tv_end_time2)
        mWheelDay = view.findViewById(R.id.wheel_day)
        mWheelTime = view.findViewById(R.id.wheel_time)
        mWheelDay.setEntries(arrayOf("今天", "明天", "后天"))
        // Slot it becomes hour it/2 and minute (it%2)*30, so slot 29 reads "14:30" and slot 47
        // reads "23:30".
        mWheelTime.setEntries(Array<CharSequence>(48) { "%02d:%02d".format(it / 2, it % 2 * 30) })
        // Only the day wheel stops at its ends; the time wheel keeps the column's default looping,
        // so 23:30 wraps round to 00:00.
        mWheelDay.setIsLoop(false)
        // Both wheels start on their first entry, so start and end both begin as "今天 00:00".
        mStartTime = wheelTime()
        mEndTime = wheelTime()
        // The column calls this when the finger lifts; the passed text is ignored and both wheels
        // are read again.
        mWheelDay.setOnSelectListener { onWheelChanged() }
        mWheelTime.setOnSelectListener { onWheelChanged() }
        mLinStart.setOnClickListener { selectEnd(true) }
        mLinEnd.setOnClickListener { selectEnd(false) }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.view_bg).setOnClickListener { dismiss() }
        // Needs the two times set above, because it turns the wheels to mStartTime and fills both
        // labels.
        selectEnd(true)

        mPopUpWindow = PopupWindow(view, MATCH_PARENT, MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(
            CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
        mPopUpWindow.isOutsideTouchable = true
        // Focusable lets the popup take key input, so the back key closes it.
        mPopUpWindow.isFocusable = true
        return this
    }

    /**
     * Only calls the listener and closes; the stored times are left as they are.
     */
    fun setResetTimeListener(listener: OnResetClickListener): SelectionTimePopupWindow {
        mPopUpWindow.contentView.findViewById<View>(R.id.tv_reset).setOnClickListener {
            listener.resetClickListener()
            dismiss()
        }
        return this
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener): SelectionTimePopupWindow {
        mPopUpWindow.contentView.findViewById<View>(R.id.card_confirm).setOnClickListener {
            // Hands over the strings as built, for example "明天 14:00" and "后天 09:30".
            listener.confirmClickListener(mStartTime, mEndTime)
            dismiss()
        }
        return this
    }

    fun show(): SelectionTimePopupWindow {
        // Guards against showing the same window twice.
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    private fun dismiss() {
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    /**
     * Joins the two parts with one space; the day words contain no space, so selectEnd splits them
     * back exactly.
     */
    private fun wheelTime() = "${mWheelDay.getCurrentItem()} ${mWheelTime.getCurrentItem()}"

    private fun onWheelChanged() {
        if (mIsStart) mStartTime = wheelTime() else mEndTime = wheelTime()
        showTimes()
    }

    /**
     * Makes the start (true) or the end the one the wheels set, and turns the wheels to it.
     */
    private fun selectEnd(isStart: Boolean) {
        mIsStart = isStart
        val time = if (isStart) mStartTime else mEndTime
        // If the text is not among a wheel's entries, setSelected leaves that wheel where it is.
        mWheelDay.setSelected(time.substringBefore(" "))
        mWheelTime.setSelected(time.substringAfter(" "))
        mLinStart.setBackgroundResource(if (isStart) SELECTED else UNSELECTED)
        mLinEnd.setBackgroundResource(if (isStart) UNSELECTED else SELECTED)
        showTimes()
    }

    private fun showTimes() {
        mTvStartTime2.text = mStartTime
        mTvEndTime2.text = mEndTime
    }

    companion object {
        /**
         * Background that marks the end the wheels are currently setting.
         */
        private val SELECTED = R.drawable.ic_screen_btn_select
        private val UNSELECTED = R.drawable.ic_screen_btn_un_select
    }

    interface OnResetClickListener {
        fun resetClickListener()
    }

    interface OnConfirmClickListener {
        fun confirmClickListener(startTime: String, endTime: String)
    }
}
