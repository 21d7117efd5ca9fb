package com.bravalix.transport.ui.slide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * "Slide to confirm": a square thumb at the left end of the track is dragged to the right. When
 * the finger lifts with the thumb at the right end, the released listener is called; the thumb
 * then goes back to the start, ready for the next step. A release before the end only returns it.
 * The thumb and the filled part of the track are drawn over any children of the layout.
 */
class SlideRightViewDragHelper(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var mListener: OnReleasedListener? = null
    private var mThumbLeft = 0f
    private var mTouchOffset = 0f
    private var mDragging = false
    private val mInset = 3 * resources.displayMetrics.density
    private val mFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FF710A") }
    private val mThumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val mArrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF710A")
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
        isFakeBoldText = true
    }

    init {
        setWillNotDraw(false)
    }

    fun setOnReleasedListener(listener: OnReleasedListener) {
        mListener = listener
    }

    private fun thumbSize() = height.toFloat()

    private fun maxLeft() = (width - thumbSize()).coerceAtLeast(0f)

    private fun onThumb(x: Float) = x >= mThumbLeft && x <= mThumbLeft + thumbSize()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.actionMasked == MotionEvent.ACTION_DOWN && onThumb(ev.x)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!onThumb(event.x)) return false
                mDragging = true
                mTouchOffset = event.x - mThumbLeft
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (mDragging) {
                mThumbLeft = (event.x - mTouchOffset).coerceIn(0f, maxLeft())
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (mDragging) {
                mDragging = false
                val reachedEnd = event.actionMasked == MotionEvent.ACTION_UP &&
                        maxLeft() > 0 && mThumbLeft >= maxLeft()
                mThumbLeft = 0f
                invalidate()
                if (reachedEnd) mListener?.onReleased()
            }
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val size = thumbSize()
        if (mThumbLeft > 0) canvas.drawRect(0f, 0f, mThumbLeft + size, size, mFillPaint)
        canvas.drawRoundRect(mThumbLeft + mInset, mInset, mThumbLeft + size - mInset, size - mInset,
            mInset * 2, mInset * 2, mThumbPaint)
        val baseline = size / 2 - (mArrowPaint.ascent() + mArrowPaint.descent()) / 2
        canvas.drawText(">>", mThumbLeft + size / 2, baseline, mArrowPaint)
    }

    interface OnReleasedListener {
        fun onReleased()
    }
}
