/*
 * Each message is wrapped between two dashed lines and passed to Android's Log at info, debug or
 * error level. The one-argument forms use a fixed default tag and delegate to the two-argument
 * forms, which all share beautifyMsg.
 */
package com.bravalix.transport.utils.trace

import android.util.Log

object Logger {
    private const val TOP = "---------------------------------------\n"
    private const val BOTTOM = "\n---------------------------------------"
    private const val DEFAULT_TAG = "ICE_PARKING_MANAGER"

    fun i(msg: String?) {
        i(
            DEFAULT_TAG,
            msg
        )
    }

    /**
     * A null msg makes let yield null, so !! throws a NullPointerException before Log is reached;
     * the same holds for d and e.
     */
    fun i(tag: String?, msg: String?) {
        Log.i(
            tag,
            msg?.let { beautifyMsg(it) }!!
        )
    }

    fun d(msg: String?) {
        d(
            DEFAULT_TAG,
            msg
        )
    }

    fun d(tag: String?, msg: String?) {
        Log.d(
            tag,
            msg?.let { beautifyMsg(it) }!!
        )
    }

    fun e(msg: String?) {
        e(
            DEFAULT_TAG,
            msg
        )
    }

    fun e(tag: String?, msg: String?) {
        Log.e(
            tag,
            msg?.let { beautifyMsg(it) }!!
        )
    }

    /**
     * For example, "hi" becomes the dashed line, a newline, "hi", a newline and the dashed line
     * again.
     */
    private fun beautifyMsg(msg: String): String {
        return TOP + msg + BOTTOM
    }

}
