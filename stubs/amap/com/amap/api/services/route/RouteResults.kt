// Stand-in for the AMap search SDK's route results: DriveRouteResult, DriveRoutePlanResult, DrivePath,
// DriveStep, and the bus, ride and walk results that the app's listener receives but does not use.
package com.amap.api.services.route

import com.amap.api.services.core.LatLonPoint

/** One leg: its points in order, its length in metres and its time in seconds. */
class DriveStep(val polyline: List<LatLonPoint>, val distance: Float, val duration: Long)

/** One way from the start to the target: length in metres, time in seconds, and its steps. */
class DrivePath(val distance: Float, val duration: Long, val steps: List<DriveStep>)

class DriveRouteResult(val startPos: LatLonPoint, val targetPos: LatLonPoint, val paths: List<DrivePath>)

class DriveRoutePlanResult(val startPos: LatLonPoint, val targetPos: LatLonPoint, val paths: List<DrivePath>)

class BusRouteResult

class RideRouteResult

class WalkRouteResult
