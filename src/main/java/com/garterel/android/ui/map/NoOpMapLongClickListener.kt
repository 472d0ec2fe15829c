/*
 * Ignores map clicks.
 */
package com.garterel.android.ui.map

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class NoOpMapLongClickListener : MapLibreMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng): Boolean {
        // Returning false leaves the click unconsumed for other listeners.
        return false
    }
}
