// Stand-in for the AMap 3D map SDK's LatLng: a position on the map.
package com.amap.api.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
