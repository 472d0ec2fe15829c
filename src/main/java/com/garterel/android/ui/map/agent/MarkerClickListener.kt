/*
 * On a marker tap, centers the camera on the marker's position, then after 100 ms hands the marker
 * to the activity's handler. Returning true consumes the tap, so the map skips its default marker
 * handling.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.model.Location
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap

class MarkerClickListener(private val activity: AgentExperienceMapActivity) :
    MapLibreMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val location = Location(marker.position.latitude, marker.position.longitude)
        activity.moveCameraToLocation(location)
        activity.mapView.postDelayed(MarkerClickRunnable(activity, marker), 100L)
        return true
    }
}
