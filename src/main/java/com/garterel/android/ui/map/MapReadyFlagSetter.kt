/*
 * Sets the activity's isStyleLoaded flag to true whenever a map style finishes loading.
 */
package com.garterel.android.ui.map

class MapReadyFlagSetter(
    private val activity: MapActivity
) : org.maplibre.android.maps.Style.OnStyleLoaded {
    override fun onStyleLoaded(it: org.maplibre.android.maps.Style) {
        activity.isStyleLoaded = true
    }
}
