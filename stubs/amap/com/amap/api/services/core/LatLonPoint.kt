// Stand-in for the AMap search SDK's LatLonPoint: a position given to or returned by a search.
package com.amap.api.services.core

data class LatLonPoint(val latitude: Double, val longitude: Double)
