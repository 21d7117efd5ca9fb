// Stand-in for XUpdate's UpdateUtils (com.xuexiang.xupdate.utils): the members the app calls.
package com.xuexiang.xupdate.utils

import android.content.Context
import android.content.pm.PackageManager

object UpdateUtils {
    /** The installed version code from the package info, or -1 if the package is unknown. */
    @JvmStatic
    fun getVersionCode(context: Context): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }
}
