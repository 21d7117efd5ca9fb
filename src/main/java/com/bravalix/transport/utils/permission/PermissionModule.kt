package com.bravalix.transport.utils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions. When everything asked for is already held the listener answers at once;
 * otherwise the system is asked and the activity's onRequestPermissionsResult, with the same
 * request code, takes the answer.
 */
object PermissionModule {

    interface OnPermissionListener {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    fun requestPermissions(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        listener: OnPermissionListener
    ) {
        val missing = permissions.filter { !appHasPermissions(activity, it) }
        if (missing.isEmpty()) {
            listener.onPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    /**
     * A permission that the running API level does not have (notifications before 33, background
     * location before 29), or no longer grants (shared storage from 30 for writing and 33 for
     * reading, where the app's own files and MediaStore need none), counts as held.
     */
    fun appHasPermissions(context: Context?, permission: String): Boolean {
        if (context == null) {
            return false
        }
        val inForce = when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> Build.VERSION.SDK_INT >= 33
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> Build.VERSION.SDK_INT >= 29
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> Build.VERSION.SDK_INT < 30
            Manifest.permission.READ_EXTERNAL_STORAGE -> Build.VERSION.SDK_INT < 33
            else -> true
        }
        return !inForce ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
