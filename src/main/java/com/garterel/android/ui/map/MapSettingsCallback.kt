/*
 * Switches the map between satellite and street styles. Each switch logs the choice and clears the
 * loaded flag. It then loads the style string stored under that mode's key, passing a flag-setter
 * callback built from the activity.
 */
package com.garterel.android.ui.map

import com.garterel.android.utils.AnalyticsTracker
import storage.KeyValueStore

class MapSettingsCallback(private val activity: MapActivity) {

    fun switchMapStyle(satellite: Boolean) {
        with(activity) {
            // Cleared before setStyle, so the flag reads false while the new style loads.
            isStyleLoaded = false
            if (satellite) {
                AnalyticsTracker.logger.logEvent("satellite_click", "satellite")
                // A missing stored value is passed on as an empty style string.
                mapLibreMap.setStyle(
                    KeyValueStore.getString("map_satellite", "key", "map_satellite") ?: "",
                    MapLoadedFlagSetter(this)
                )
            } else {
                AnalyticsTracker.logger.logEvent("satellite_click", "street")
                mapLibreMap.setStyle(
                    KeyValueStore.getString("map_vector", "key", "map_vector") ?: "",
                    MapReadyFlagSetter(this)
                )
            }
        }
    }

    /** The screen this callback switches the style of. */
    val host: MapActivity get() = activity

    /** The chosen style, kept on the screen's settings dialog for its next opening. */
    fun isSatellite(satellite: Boolean) {
        activity.mapSettingsDialog?.isSatellite = satellite
    }
}
