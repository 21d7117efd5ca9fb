// Stand-in for the AMap 3D map SDK's MarkerOptions and Marker: a point put on the map.
package com.amap.api.maps.model

import com.amap.api.maps.AMap

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(text: String?): MarkerOptions = apply { title = text }
}

class Marker internal constructor(private val map: AMap, options: MarkerOptions) {
    val position: LatLng? = options.position
    val title: String? = options.title

    fun remove() {
        map.markers.remove(this)
    }
}
