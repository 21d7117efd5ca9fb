package com.bravalix.transport.ui.timerpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs
import kotlin.math.min

/**
 * One scrolling column of a picker: the finger drags the texts up or down, the text in the middle
 * is the selected one, and the select listener hears it when the finger lifts. Texts further from
 * the middle are drawn smaller and paler. With loop on, the column wraps around at its ends.
 */
open class DatePickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var mData: List<String> = emptyList()
    private var mSelected = 0
    private var mOffset = 0f
    private var mLastY = 0f
    private var mLoop = true
    private var mListener: ((String) -> Unit)? = null
    private val mItemHeight = 40 * resources.displayMetrics.density
    private val mTextSize = 18 * resources.displayMetrics.scaledDensity
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /**
     * The selected text, or "" while the column is empty.
     */
    val selectedItem: String
        get() = mData.getOrElse(mSelected) { "" }

    fun setData(data: List<String>) {
        mData = data
        mSelected = mSelected.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        mOffset = 0f
        invalidate()
    }

    fun setSelected(text: String) {
        val index = mData.indexOf(text)
        if (index >= 0) {
            mSelected = index
            mOffset = 0f
            invalidate()
        }
    }

    fun setIsLoop(isLoop: Boolean) {
        mLoop = isLoop
    }

    fun setOnSelectListener(listener: (String) -> Unit) {
        mListener = listener
    }

    /**
     * The index [step] rows away from the selection, or -1 past an end of a column without loop.
     */
    private fun indexAt(step: Int): Int {
        val index = mSelected + step
        if (mData.isEmpty()) return -1
        if (mLoop) return Math.floorMod(index, mData.size)
        return if (index in mData.indices) index else -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val half = (height / 2f).coerceAtLeast(mItemHeight)
        for (step in -4..4) {
            val index = indexAt(step)
            if (index < 0) continue
            val y = centerY + step * mItemHeight + mOffset
            val distance = min(1f, abs(y - centerY) / half)
            mPaint.textSize = mTextSize * (1f - 0.4f * distance)
            mPaint.color = if (step == 0) Color.parseColor("#333333") else Color.parseColor("#929292")
            mPaint.alpha = (255 * (1f - 0.7f * distance)).toInt()
            val baseline = y - (mPaint.ascent() + mPaint.descent()) / 2
            canvas.drawText(mData[index], width / 2f, baseline, mPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                mLastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                mOffset += event.y - mLastY
                mLastY = event.y
                // Dragging down brings the row above to the middle, dragging up the row below.
                while (mOffset > mItemHeight / 2 && indexAt(-1) >= 0) {
                    mSelected = indexAt(-1)
                    mOffset -= mItemHeight
                }
                while (mOffset < -mItemHeight / 2 && indexAt(1) >= 0) {
                    mSelected = indexAt(1)
                    mOffset += mItemHeight
                }
                mOffset = mOffset.coerceIn(-mItemHeight / 2, mItemHeight / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mOffset = 0f
                invalidate()
                if (mData.isNotEmpty()) mListener?.invoke(selectedItem)
            }
        }
        return true
    }
}
