/*
 * Switches the activity's map between satellite and street styles and logs the choice. It marks
 * the map not ready until the matching style-loaded listener sets it ready again.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.utils.AnalyticsTracker
import storage.KeyValueStore

class MapStyleSwitcher(
    private val activity: PreconMapActivity,
) {

    fun setSatelliteMode(isSatellite: Boolean) {
        activity.apply {
            // The flag stays false until SatelliteStyleLoadedListener or StreetStyleLoadedListener
            // runs, so the map counts as not ready while the style loads.
            isMapReady = false
            if (isSatellite) {
                AnalyticsTracker.logEvent2("satellite_click", "satellite")
                // The style string comes from the key-value store; if it is absent, an empty
                // string is passed instead.
                mapLibreMap.setStyle(
                    KeyValueStore.getString("map_satellite", "key", "map_satellite") ?: "",
                    SatelliteStyleLoadedListener(this@apply)
                )
            } else {
                AnalyticsTracker.logEvent2("satellite_click", "street")
                mapLibreMap.setStyle(
                    KeyValueStore.getString("map_vector", "key", "map_vector") ?: "",
                    StreetStyleLoadedListener(this@apply)
                )
            }
        }

    }

    /** The chosen style, kept on the screen's settings dialog for its next opening. */
    fun isSatellite(satellite: Boolean) {
        activity.mapSettingsDialog?.isSatellite = satellite
    }
}
