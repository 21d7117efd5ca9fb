// Stand-in for the AMap 3D map SDK's CameraPosition: where the map looks and how close.
package com.amap.api.maps.model

data class CameraPosition(val target: LatLng, val zoom: Float)
