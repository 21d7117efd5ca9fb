// Stand-in for the AMap 3D map SDK's CameraUpdateFactory and CameraUpdate: camera moves the map keeps.
package com.amap.api.maps

import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max

class CameraUpdate(val position: CameraPosition)

object CameraUpdateFactory {
    /** Centres on the bounds, at the zoom level where their larger span fills the view (padding aside). */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate {
        val span = max(abs(bounds.northeast.latitude - bounds.southwest.latitude),
            abs(bounds.northeast.longitude - bounds.southwest.longitude))
        val zoom = if (span <= 0.0) 19f else (ln(360.0 / span) / ln(2.0)).toFloat().coerceIn(3f, 19f)
        return CameraUpdate(CameraPosition(bounds.center, zoom))
    }
}
