package com.bravalix.transport.ui.pop

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.ui.timerpicker.CustomDatePicker
import com.bravalix.transport.ui.timerpicker.DatePickerView
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.ToastUtils

import java.util.Calendar

/**
 * Drop-down period filter under an anchor view, with two modes:
 * - a month (tv_select_month): year and month wheels, confirmed as "yyyy-MM";
 * - a custom range (tv_custom_time): start and end days ("yyyy-MM-dd"), each set on the wheels
 *   after tapping tv_start_time / tv_end_time, or filled by a quick range (today, one, three or
 *   six months, one year, each ending today); iv_garbage empties both. The start may not come after
 *   the end, and the span may not exceed one year.
 * iv_close and the dimmed background call the dismiss listener.
 */
class OptionalTimePickerPopUpWindow(
    private val mContext: Context,
    private val mAnchor: View,
    startTime: String,
    endTime: String,
    private var isShowMonthDate: Boolean
) : PopupWindow(View.inflate(mContext, R.layout.pop_optional_time, null), MATCH_PARENT, MATCH_PARENT) {

    private val mTvSelectMonth: TextView = contentView.findViewById(R.id.tv_select_month)
    private val mTvCustomTime: TextView = contentView.findViewById(R.id.tv_custom_time)
    private val mTvStartTime: TextView = contentView.findViewById(R.id.tv_start_time)
    private val mTvEndTime: TextView = contentView.findViewById(R.id.tv_end_time)
    private val mTvTips: TextView = contentView.findViewById(R.id.tv_tips)
    private val mStartHint = mTvStartTime.text
    private val mEndHint = mTvEndTime.text
    private val mQuickViews = intArrayOf(
        R.id.tv_today, R.id.tv_one_month, R.id.tv_three_month, R.id.tv_six_month, R.id.tv_one_year
    ).map { contentView.findViewById<View>(it) }
    private val mPicker = CustomDatePicker(
        contentView.findViewById(R.id.year_pv), contentView.findViewById(R.id.month_pv),
        contentView.findViewById<DatePickerView>(R.id.day_pv), startTime, endTime
    )
    private var mStartTime = ""
    private var mEndTime = ""
    private var mIsStart = true
    private var mConfirmListener: OnConfirmListener? = null
    private var mDismissListener: (() -> Unit)? = null

    init {
        setBackgroundDrawable(CommonUtils.getDrawableResources(mContext, android.R.color.transparent))
        isFocusable = true
        // The range is picked by the day; the hour and minute columns stay hidden.
        for (id in intArrayOf(R.id.hour_pv, R.id.minute_pv, R.id.hour_text)) {
            contentView.findViewById<View>(id).visibility = View.GONE
        }
        contentView.findViewById<View>(R.id.view_bg).alpha = 0.5f
        mPicker.onDateChanged = {
            if (!isShowMonthDate) {
                if (mIsStart) mStartTime = mPicker.getTime() else mEndTime = mPicker.getTime()
                markQuick(null)
                showRange()
            }
        }
        mTvSelectMonth.setOnClickListener { setMode(true) }
        mTvCustomTime.setOnClickListener { setMode(false) }
        mTvStartTime.setOnClickListener { selectEnd(true) }
        mTvEndTime.setOnClickListener { selectEnd(false) }
        contentView.findViewById<View>(R.id.iv_garbage).setOnClickListener {
            mStartTime = ""
            mEndTime = ""
            markQuick(null)
            showRange()
        }
        val months = intArrayOf(0, 1, 3, 6, 12)
        mQuickViews.forEachIndexed { i, view -> view.setOnClickListener { quickRange(months[i], view) } }
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener { close() }
        contentView.findViewById<View>(R.id.view_bg).setOnClickListener { close() }
        contentView.findViewById<View>(R.id.tv_commit).setOnClickListener { commit() }
        setMode(isShowMonthDate)
    }

    fun setTip(tip: String): OptionalTimePickerPopUpWindow {
        mTvTips.text = tip
        return this
    }

    fun setIsLoop(isLoop: Boolean): OptionalTimePickerPopUpWindow {
        mPicker.setIsLoop(isLoop)
        return this
    }

    fun setDismissListener(listener: () -> Unit): OptionalTimePickerPopUpWindow {
        mDismissListener = listener
        return this
    }

    fun setConfirmListener(listener: OnConfirmListener): OptionalTimePickerPopUpWindow {
        mConfirmListener = listener
        return this
    }

    /**
     * Drops the filter down under the anchor with the wheels on the given time
     * ("yyyy/MM/dd HH:mm:ss" or with dashes), or on the custom end being edited.
     */
    fun show(time: String) {
        mPicker.setTime(time)
        if (!isShowMonthDate) selectEnd(mIsStart)
        showAsDropDown(mAnchor)
    }

    private fun close() {
        mDismissListener?.invoke() ?: dismiss()
    }

    private fun setMode(isMonth: Boolean) {
        isShowMonthDate = isMonth
        val custom = if (isMonth) View.GONE else View.VISIBLE
        contentView.findViewById<View>(R.id.lin_custom_time).visibility = custom
        contentView.findViewById<View>(R.id.day_pv).visibility = custom
        contentView.findViewById<View>(R.id.tv_unit_day).visibility = custom
        contentView.findViewById<View>(R.id.view_select_month).visibility =
            if (isMonth) View.VISIBLE else View.INVISIBLE
        contentView.findViewById<View>(R.id.view_custom_time).visibility =
            if (isMonth) View.INVISIBLE else View.VISIBLE
        mTvSelectMonth.setTextColor(color(if (isMonth) ON else TEXT_OFF))
        mTvCustomTime.setTextColor(color(if (isMonth) TEXT_OFF else ON))
        if (!isMonth) selectEnd(mIsStart)
    }

    /**
     * Makes the start (true) or the end the day that the wheels set; a day already chosen is
     * turned up on the wheels.
     */
    private fun selectEnd(isStart: Boolean) {
        mIsStart = isStart
        val time = if (isStart) mStartTime else mEndTime
        if (time.isNotEmpty()) mPicker.setTime(time)
        contentView.findViewById<View>(R.id.view_start_time)
            .setBackgroundColor(color(if (isStart) ON else LINE_OFF))
        contentView.findViewById<View>(R.id.view_end_time)
            .setBackgroundColor(color(if (isStart) LINE_OFF else ON))
        showRange()
    }

    /**
     * A range of [months] months (0: today alone) that ends today; its button stays marked.
     */
    private fun quickRange(months: Int, button: View) {
        val calendar = Calendar.getInstance()
        mEndTime = format(calendar)
        calendar.add(Calendar.MONTH, -months)
        mStartTime = format(calendar)
        if (isShowMonthDate) setMode(false)
        selectEnd(true)
        markQuick(button)
    }

    private fun markQuick(button: View?) {
        for (view in mQuickViews) {
            view.setBackgroundResource(
                if (view == button) R.drawable.ic_screen_btn_select else R.drawable.ic_screen_btn_un_select
            )
        }
    }

    private fun commit() {
        if (isShowMonthDate) {
            mConfirmListener?.onConfirmMonthListener(mPicker.getTime(withDay = false), true)
        } else {
            if (mStartTime.isNotEmpty() && mEndTime.isNotEmpty()) {
                if (mStartTime > mEndTime) {
                    ToastUtils.showToast(mContext, "开始日期不能大于结束日期")
                    return
                }
                val start = CustomDatePicker.parse(mStartTime)
                val latest = "%04d-%02d-%02d".format(start[0] + 1, start[1], start[2])
                if (mEndTime > latest) {
                    ToastUtils.showToast(mContext, mTvTips.text.toString())
                    return
                }
            }
            mConfirmListener?.onConfirmCustomListener(mStartTime, mEndTime, false)
        }
        dismiss()
    }

    private fun showRange() {
        mTvStartTime.text = mStartTime.ifEmpty { mStartHint }
        mTvEndTime.text = mEndTime.ifEmpty { mEndHint }
    }

    private fun color(colorId: Int): Int = CommonUtils.getColorResources(mContext, colorId)

    private fun format(calendar: Calendar): String = "%04d-%02d-%02d".format(
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    interface OnConfirmListener {
        fun onConfirmMonthListener(yearAndMonth: String?, isShowMonthDates: Boolean)

        fun onConfirmCustomListener(startTimes: String?, endTimes: String?, isShowMonthDates: Boolean)
    }

    companion object {
        private val ON = R.color.color_yellow_FF710A
        private val TEXT_OFF = R.color.color_black_333333
        private val LINE_OFF = R.color.color_grey_E5E5E5

        /** The earliest day offered. */
        const val START_TIME = CustomDatePicker.START_TIME

        /** The latest day offered. */
        const val END_TIME = "2099-12-31 23:59"
    }
}
