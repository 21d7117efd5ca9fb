/*
 * Runs a callback repeatedly on the main thread using a java.util.Timer. By default it fires once
 * a second after a one-second delay, or at a period the caller gives. One shared instance is
 * reached through get(), and each start replaces the running timer, so only one schedule is active
 * at a time.
 */
package com.bravalix.transport.utils.poll

import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PollingUtils {
    private var mTimer: Timer? = null

    fun startPolling(mListener: PollingCallBack) {
        // A cancelled Timer cannot be rescheduled, so every start cancels the previous one and
        // builds a new one.
        mTimer?.cancel()
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's background thread, so each tick is moved to the
                // main dispatcher before the listener is called.
                GlobalScope.launch(Dispatchers.Main) {
                    mListener.startPolling()
                }
            }
        }, DELAY.toLong(), PERIOD.toLong())
    }

    /**
     * The period is in milliseconds; the first run still waits for DELAY.
     */
    fun startPolling(mListener: PollingCallBack, period: Long) {
        mTimer?.cancel()
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                    mListener.startPolling()
                }
            }
        }, DELAY.toLong(), period)
    }

    fun stopPolling() {
        mTimer?.cancel()
    }

    interface PollingCallBack {
        fun startPolling()
    }

    companion object {
        private const val PERIOD = 1000
        private const val DELAY = 1000
        /**
         * The getter creates the instance lazily on first read, and because only the synchronized
         * get() reads it, only one instance is created.
         */
        private var instance: PollingUtils? = null
            get() {
                if (field == null) {
                    field = PollingUtils()
                }
                return field
            }

        @Synchronized
        fun get(): PollingUtils {
            return instance!!
        }
    }
}
