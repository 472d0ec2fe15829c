/*
 * Returns false for every map tap, so this listener never consumes the click.
 */
package com.garterel.android.ui.map.agent

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class MapClickListener :
    MapLibreMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean {
        return false
    }
}
