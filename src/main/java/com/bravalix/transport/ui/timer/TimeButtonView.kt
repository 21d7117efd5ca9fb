package com.bravalix.transport.ui.timer

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.widget.Button

import java.util.Timer
import java.util.TimerTask

class TimeButtonView : Button {
    private var timer: Timer? = null
    private var time: Long = 0
    private var timerTask: TimerTask? = null
    private var length = 1000 * 60.toLong()
    private var textAfter = "s"
    private var textBefore = "获取验证码"

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun initTimer() {
        time = length
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                tickHandler.sendEmptyMessage(1)
            }
        }
    }

    fun clearTimer() {
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null

        }
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    fun setTimer() {
        initTimer()
        this.text = (time / 1000).toString() + textAfter
        this.isEnabled = false
        // TimerTask runs on a background thread, so each tick goes through tickHandler to touch the view
        // on the thread that created it.
        timer!!.schedule(timerTask, 0, 1000)
    }

    // Ticks once per second: shows the remaining seconds and restores the button when the countdown ends
    var tickHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            this@TimeButtonView.text = "${time / 1000}$textAfter"
            // With length 60000 the first tick shows 60 again, then 59 down to 1; the tick showing
            // 0 drops time to -1000 and restores the button at once.
            time -= 1000
            if (time < 0) {
                this@TimeButtonView.isEnabled = true
                this@TimeButtonView.text = textBefore
                clearTimer()
            }
        }
    }

}
