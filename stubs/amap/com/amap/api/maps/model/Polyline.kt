// Stand-in for the AMap 3D map SDK's PolylineOptions and Polyline: a line put on the map.
package com.amap.api.maps.model

import com.amap.api.maps.AMap

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var width = 10f
        private set
    var color = 0xFF000000.toInt()
        private set

    fun addAll(latLngs: Iterable<LatLng>): PolylineOptions = apply { points.addAll(latLngs) }

    fun width(value: Float): PolylineOptions = apply { width = value }

    fun color(value: Int): PolylineOptions = apply { color = value }
}

class Polyline internal constructor(private val map: AMap, options: PolylineOptions) {
    val points: List<LatLng> = options.points.toList()
    val width = options.width
    val color = options.color

    fun remove() {
        map.polylines.remove(this)
    }
}
