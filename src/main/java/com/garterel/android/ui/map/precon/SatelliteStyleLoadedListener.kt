package com.garterel.android.ui.map.precon

import org.maplibre.android.maps.z_2

class SatelliteStyleLoadedListener(
    private val activity: PreconMapActivity
) : z_2.b_2 {
    /**
     * Marks the map ready only once the satellite style has loaded. MapStyleSwitcher clears
     * readiness before the switch.
     */
    override fun a(style: z_2) {
        activity.isMapReady = true
    }
}
