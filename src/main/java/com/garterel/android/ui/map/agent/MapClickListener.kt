package com.garterel.android.ui.map.agent

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class MapClickListener :
    MapLibreMap.j_2 {
    /**
     * Always returns false, whatever point is clicked.
     */
    override fun b(point: LatLng): Boolean {
        return false
    }
}
