package com.garterel.android.ui.map.precon

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * A map click listener that never consumes clicks. Returning false leaves each click to any other
 * listeners and to the map's default handling.
 */
class NoOpMapClickListener : MapLibreMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean {
        return false
    }
}
