/*
 * After the map style finishes loading, registers the camera-idle listener, so later camera stops
 * trigger area data loads. It then draws a location marker at the center passed in the launching
 * intent. Because registration waits for the style, this listener triggers no idle reload before
 * the style is ready.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.R
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.Style

class StyleLoadedListener(private val activity: AgentExperienceMapActivity) :
    Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        activity.run {
            mapLibreMap.run {
                addOnCameraIdleListener(CameraIdleListener(activity))
                // Missing extras default to 0.0, so an intent without coordinates reads as 0.0,
                // 0.0.
                val lat = intent.getDoubleExtra("marker_center_lat", 0.0)
                val lon = intent.getDoubleExtra("marker_center_lon", 0.0)
                // no marker when no center was passed in
                if (lat != 0.0 || lon != 0.0) {
                    // Either coordinate being nonzero is enough to draw the marker, for example
                    // lat 43.7 with lon 0.0.
                    val iconGenerator = IconFactory.getInstance(activity)
                    val customMarkerIcon = iconGenerator.fromResource(R.drawable.ic_map_location)
                    val customMarkerOptions = MarkerOptions().apply {
                        position(LatLng(lat, lon))
                        icon(customMarkerIcon)
                    }
                    addMarker(customMarkerOptions)
                }
            }
        }
    }
}
