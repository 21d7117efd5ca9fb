// Stand-in for the AMap 3D map SDK's MapsInitializer: keeps the map-wide settings the app makes.
package com.amap.api.maps

object MapsInitializer {
    var isTerrainEnabled = false
        private set

    fun setTerrainEnable(enable: Boolean) {
        isTerrainEnabled = enable
    }
}
