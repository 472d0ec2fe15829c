package com.garterel.android.ui.map.precon

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * Always returns false whatever point is passed, and has no other effect.
 */
class NoOpMapClickListener : MapLibreMap.j_2 {
    override fun b(point: LatLng): Boolean {
        return false
    }
}
