package com.garterel.android.ui.map

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class NoOpMapLongClickListener : MapLibreMap.j_2 {
    /**
     * Always returns false, and nothing is done with the long press.
     */
    override fun b(latLng: LatLng): Boolean {
        return false
    }
}
