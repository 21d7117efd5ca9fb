/*
 * Small helpers that read this app's package version and start other apps' activities for browsing
 * and calling.
 */
package com.bravalix.transport.utils.act

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.bravalix.transport.utils.permission.PermissionModule

object AppUtils {

    /**
     * Reads the full version code as a Long through PackageInfoCompat, which copes with platform
     * versions that split it into two parts.
     */
    fun getAppVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun openSystemBrowser(context: Context, url: String) {
        // startActivity throws ActivityNotFoundException when no app can handle ACTION_VIEW for
        // this URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Dials at once when CALL_PHONE is granted, otherwise opens the dialer with the number filled in.
     */
    fun toCall(activity: Activity, phone: String) {
        // ACTION_CALL needs CALL_PHONE, so it is chosen only after the permission check passes.
        val action = if (PermissionModule.appHasPermissions(activity, Manifest.permission.CALL_PHONE))
            Intent.ACTION_CALL else Intent.ACTION_DIAL
        activity.startActivity(Intent(action, Uri.parse("tel:$phone")))
    }
}
