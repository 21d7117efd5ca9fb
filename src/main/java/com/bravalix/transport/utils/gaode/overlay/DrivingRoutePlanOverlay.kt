package com.bravalix.transport.utils.gaode.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.services.route.DriveRoutePlanResult

/**
 * Draws the path at the given index of a route plan result, the same way as DrivingRouteOverlay.
 */
class DrivingRoutePlanOverlay(context: Context, aMap: AMap?, result: DriveRoutePlanResult?, index: Int) :
    DrivingRouteOverlay(context, aMap, result!!.paths[index], result.startPos, result.targetPos, null)
