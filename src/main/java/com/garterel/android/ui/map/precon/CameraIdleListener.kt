/*
 * Once a filter has been applied, saves the visible region and reloads map data each time the
 * camera stops moving.
 */
package com.garterel.android.ui.map.precon

import logging.Logger
import org.maplibre.android.maps.MapLibreMap

class CameraIdleListener(
    private val activity: PreconMapActivity
) : MapLibreMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        if (!activity.filterApplied) return
        Logger.debug("move camera idle.........")
        activity.saveMapRegion()
        activity.reloadMapData()
    }
}
