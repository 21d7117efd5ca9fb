/*
 * Checks whether a service with the given fully qualified class name appears among the running
 * services reported by ActivityManager, looking at no more than 200 entries.
 */
package com.bravalix.transport.service

import android.app.ActivityManager
import android.content.Context

object ServiceRunStateUtils {

    /**
     * 判断服务是否开启
     */
    fun isServiceRunning(serviceName: String, context: Context): Boolean {
        var result = false
        val myManager = context
            .getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
        val runningService = myManager
            .getRunningServices(200)
        for (i in runningService.indices) {
            // Matches on the exact fully qualified class name, e.g.
            // HandlerReportLocationService::class.java.name, so a simple name never matches.
            val className: String = runningService[i].service.className
            if (className == serviceName) {
                result = true
                break
            }
        }
        return result
    }
}
