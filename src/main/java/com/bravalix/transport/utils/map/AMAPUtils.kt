/*
 * Holds one shared instance; its companion computes haversine distances, and its instance methods
 * check for an installed map app by package name and start that app on a route plan. Each open*
 * call builds the app's URI with the free texts percent-encoded and binds the intent to the app's
 * package, so a caller uses the matching isHave* check first.
 */
package com.bravalix.transport.utils.map

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Straight-line distance between two points, and route planning handed to an installed map app
 * (AMap, Tencent or Baidu) through its URI scheme. The coordinates are AMap's (GCJ-02).
 */
class AMAPUtils private constructor() {

    companion object {
        /**
         * Mean Earth radius in metres; the distance scales linearly with it.
         */
        private const val EARTH_RADIUS = 6371000.0

        /**
         * Created on the first getInstance call; the instance holds no state.
         */
        private val sInstance: AMAPUtils by lazy { AMAPUtils() }

        @JvmStatic
        fun getInstance(): AMAPUtils = sInstance

        /** Great-circle (haversine) distance in metres. */
        @JvmStatic
        fun getDistance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
            // Example: (116.0, 39.0) to (116.0, 40.0) gives halfDLat ≈ 0.0087266 rad, h ≈
            // 7.615e-5, and 2 × 6371000 × asin(0.0087265) ≈ 111195 m, which is one degree of
            // latitude.
            val radLat1 = Math.toRadians(lat1)
            val radLat2 = Math.toRadians(lat2)
            val halfDLat = (radLat2 - radLat1) / 2
            val halfDLng = Math.toRadians(lng2 - lng1) / 2
            val h = sin(halfDLat) * sin(halfDLat) + cos(radLat1) * cos(radLat2) * sin(halfDLng) * sin(halfDLng)
            return 2 * EARTH_RADIUS * asin(sqrt(h))
        }
    }

    fun isHaveGaodeMap(context: Context): Boolean = isInstalled(context, "com.autonavi.minimap")

    fun isHaveTencentMap(context: Context): Boolean = isInstalled(context, "com.tencent.map")

    fun isHaveBaiduMap(context: Context): Boolean = isInstalled(context, "com.baidu.BaiduMap")

    fun openGaoDeMap(context: Context, fromAddr: String, toName: String, lat: String, lng: String) {
        open(context, "com.autonavi.minimap",
            "amapuri://route/plan/?sourceApplication=${enc(context.packageName)}&sname=${enc(fromAddr)}" +
                    "&dlat=$lat&dlon=$lng&dname=${enc(toName)}&dev=0&t=0")
    }

    fun openTencentMap(context: Context, fromAddr: String, toName: String, lat: String, lng: String) {
        // The origin coordinate is the literal CurrentLocation; fromAddr only gives the origin's
        // name.
        open(context, "com.tencent.map",
            "qqmap://map/routeplan?type=drive&from=${enc(fromAddr)}&fromcoord=CurrentLocation" +
                    "&to=${enc(toName)}&tocoord=$lat,$lng&referer=${enc(context.packageName)}")
    }

    fun openBaiduMap(context: Context, fromAddr: String, toName: String, lat: String, lng: String) {
        // Name and coordinates go into one destination value, which is encoded as a whole so that
        // its ':' and '|' survive in the query.
        open(context, "com.baidu.BaiduMap",
            "baidumap://map/direction?origin=${enc(fromAddr)}&destination=${enc("name:$toName|latlng:$lat,$lng")}" +
                    "&coord_type=gcj02&mode=driving&src=${enc(context.packageName)}")
    }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun open(context: Context, packageName: String, uri: String) {
        // setPackage limits the intent to that app; if the app is not installed, startActivity
        // throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Escapes every character except unreserved ones; for example, a space becomes %20 and Chinese
     * text becomes its UTF-8 bytes.
     */
    private fun enc(text: String): String = Uri.encode(text)
}
