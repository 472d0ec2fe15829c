package com.garterel.android.ui.map.agent

import com.garterel.android.model.Location
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap

class MarkerClickListener(private val activity: AgentExperienceMapActivity) :
    MapLibreMap.l_2 {
    override fun a(marker: Marker) {
        val location = Location(marker.a().b(), marker.a().c())
        AgentExperienceMapActivity.moveCameraToLocation(activity, location)
        // The camera move starts first; the marker handling follows 100 ms later, posted on the
        // map view.
        activity.mapView.postDelayed(MarkerClickRunnable(activity, marker), 100L)
    }
}
