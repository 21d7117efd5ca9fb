package com.bravalix.transport.utils.push

import android.content.Context

/**
 * The names HomeActivity uses for the notification switch; the work is NotificationSetUtil's.
 */
object NotificationUtils {

    fun isNotificationEnabled(context: Context): Boolean = NotificationSetUtil.isNotificationEnabled(context)

    fun openNotificationSettings(context: Context) = NotificationSetUtil.gotoSet(context)
}
