/*
 * Sets up the add-watch map once MapLibre hands it over: keeps the map on the activity, turns off
 * rotation and tilt, builds the activity's MapHelper, limits zoom, then loads the street style
 * with SatelliteStyleLoadListener.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.map.helper.MapHelper
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

class AddWatchCommunityMapReadyListener(private val activity: AddWatchCommunityActivity) : OnMapReadyCallback {
    override fun onMapReady(mapLibreMap: MapLibreMap) {
        activity.mapLibreMap = mapLibreMap
        activity.mapLibreMap.uiSettings.isRotateGesturesEnabled = false
        // Setting both pitch bounds to 0 keeps the map flat at all times.
        activity.mapLibreMap.setMaxPitchPreference(0.0)
        activity.mapLibreMap.setMinPitchPreference(0.0)
        // MapHelper takes the map that was just stored, so it has to be built after that
        // assignment.
        activity.mapHelper = MapHelper(activity, activity.layoutInflater, activity.mapLibreMap)
        // Zoom is limited to the range 4 to 20.
        activity.mapLibreMap.setMaxZoomPreference(20.0)
        activity.mapLibreMap.setMinZoomPreference(4.0)
        activity.mapLibreMap.setStyle(
            "https://map.homes.example/styles/maptiler-street-v3/style.json",
            SatelliteStyleLoadListener(activity)
        )
    }
}
