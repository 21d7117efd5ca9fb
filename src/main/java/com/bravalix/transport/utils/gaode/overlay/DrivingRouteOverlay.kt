/*
 * addToMap puts markers and one polyline on the map and keeps each handle, so removeFromMap can
 * take them off again. removeFromMap then empties both lists, so the same overlay can be added
 * once more. addToMap and zoomToSpan return at once when aMap is null. Both of them build their
 * points from drivePath's steps with linePoints.
 */
package com.bravalix.transport.utils.gaode.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath

/**
 * Draws one drive path on the map: start and end markers, a marker at each step when node icons are
 * shown, and one line through every step's points. zoomToSpan fits the camera to all of them.
 */
open class DrivingRouteOverlay(
    context: Context,
    private val aMap: AMap?,
    private val drivePath: DrivePath,
    private val start: LatLonPoint?,
    private val end: LatLonPoint?,
    private val throughPoints: List<LatLonPoint>?,
) {
    /**
     * Handles of every marker added by addToMap, kept so removeFromMap can remove them.
     */
    private val markers = mutableListOf<Marker>()
    private val polylines = mutableListOf<Polyline>()
    /**
     * True by default, so a marker is placed at each step unless it is turned off before addToMap.
     */
    private var nodeIconVisible = true
    // The path carries no traffic states, so the line has one colour either way.
    private var colorfulLine = true

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    fun setIsColorfulline(colorful: Boolean) {
        colorfulLine = colorful
    }

    fun addToMap() {
        val map = aMap ?: return
        // The start, end and through-point markers are added even when node icons are hidden.
        start?.let { markers.add(map.addMarker(MarkerOptions().position(it.toLatLng()).title("起点"))) }
        end?.let { markers.add(map.addMarker(MarkerOptions().position(it.toLatLng()).title("终点"))) }
        throughPoints?.forEach { markers.add(map.addMarker(MarkerOptions().position(it.toLatLng()).title("途经点"))) }
        if (nodeIconVisible) {
            drivePath.steps.forEach { step ->
                step.polyline.firstOrNull()?.let { markers.add(map.addMarker(MarkerOptions().position(it.toLatLng()))) }
            }
        }
        // The steps' points are joined in step order, for example three points and then two make
        // one line of five.
        val points = linePoints()
        // With no points at all, no line is added.
        if (points.isNotEmpty()) {
            polylines.add(map.addPolyline(PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(ROUTE_COLOR)))
        }
    }

    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
        polylines.forEach { it.remove() }
        polylines.clear()
    }

    fun zoomToSpan() {
        val map = aMap ?: return
        // The start and end are included so their markers still fit when they lie off the line.
        val points = linePoints() + listOfNotNull(start, end).map { it.toLatLng() }
        if (points.isEmpty()) return
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        // moveCamera jumps straight to the bounds without animating, keeping 50 px of padding on
        // every side.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING))
    }

    private fun linePoints(): List<LatLng> = drivePath.steps.flatMap { step -> step.polyline.map { it.toLatLng() } }

    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)

    private companion object {
        const val ROUTE_WIDTH = 18f
        // The Long literal keeps full alpha once narrowed, giving an opaque ARGB blue.
        const val ROUTE_COLOR = 0xFF3A7BFF.toInt()
        const val SPAN_PADDING = 50
    }
}
