// Stand-in for the AMap 3D map SDK's AMap: the map object of MapView, keeping what is put on it in memory.
package com.amap.api.maps

import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

class AMap {
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    var cameraPosition: CameraPosition? = null
        private set

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(this, options).also { polylines.add(it) }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
    }

    fun clear() {
        markers.clear()
        polylines.clear()
    }
}
