/*
 * Marks the activity's map ready once the street style has finished loading.
 */
package com.garterel.android.ui.map.precon

import org.maplibre.android.maps.Style

class StreetStyleLoadedListener(
    private val activity: PreconMapActivity
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        activity.isMapReady = true
    }
}
