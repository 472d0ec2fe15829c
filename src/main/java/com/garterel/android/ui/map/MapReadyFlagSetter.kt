package com.garterel.android.ui.map

class MapReadyFlagSetter(
    private val activity: MapActivity
) : org.maplibre.android.maps.z_2.b_2 {
    /**
     * Same effect as MapLoadedFlagSetter: sets isStyleLoaded, never clears it.
     */
    override fun a(it: org.maplibre.android.maps.z_2) {
        activity.isStyleLoaded = true
    }
}
