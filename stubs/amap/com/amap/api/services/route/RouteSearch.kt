// Stand-in for the AMap search SDK's RouteSearch. Computes the drive route between the given points as a
// straight line (haversine distance in metres, time at a fixed average speed), one path with one step,
// and hands it to the listener on the main looper with AMapException.CODE_AMAP_SUCCESS.
package com.amap.api.services.route

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class RouteSearch(context: Context) {
    class FromAndTo(val from: LatLonPoint?, val to: LatLonPoint?)

    class DriveRouteQuery(
        val fromAndTo: FromAndTo,
        val mode: Int,
        val passedByPoints: List<LatLonPoint>?,
        val avoidpolygons: List<List<LatLonPoint>>?,
        val avoidRoad: String?,
    )

    interface OnRouteSearchListener {
        fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int)
        fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int)
        fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int)
        fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int)
    }

    interface OnRoutePlanSearchListener {
        fun onDriveRoutePlanSearched(result: DriveRoutePlanResult?, errorCode: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnRouteSearchListener? = null

    fun setRouteSearchListener(listener: OnRouteSearchListener?) {
        this.listener = listener
    }

    fun calculateDriveRouteAsyn(query: DriveRouteQuery) {
        val from = query.fromAndTo.from
        val to = query.fromAndTo.to
        handler.post {
            if (from == null || to == null) {
                listener?.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER)
            } else {
                val metres = distance(from, to)
                val seconds = (metres / SPEED_METRES_PER_SECOND).toLong()
                val path = DrivePath(metres, seconds, listOf(DriveStep(listOf(from, to), metres, seconds)))
                listener?.onDriveRouteSearched(DriveRouteResult(from, to, listOf(path)), AMapException.CODE_AMAP_SUCCESS)
            }
        }
    }

    private companion object {
        const val EARTH_RADIUS_METRES = 6371008.8
        /** 40 km/h, an average for a loaded truck across town and road. */
        const val SPEED_METRES_PER_SECOND = 40_000.0 / 3600.0

        fun distance(a: LatLonPoint, b: LatLonPoint): Float {
            val lat1 = Math.toRadians(a.latitude)
            val lat2 = Math.toRadians(b.latitude)
            val dLat = lat2 - lat1
            val dLng = Math.toRadians(b.longitude - a.longitude)
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
            return (2 * EARTH_RADIUS_METRES * asin(sqrt(h))).toFloat()
        }
    }
}
