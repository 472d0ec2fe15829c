package com.garterel.android.ui.map.precon

import logging.Logger
import org.maplibre.android.maps.n_2

class CameraIdleListener(
    private val activity: PreconMapActivity
) : n_2.b_2 {
    override fun d() {
        // Camera moves made before any filter is applied neither save the region nor reload data.
        if (!activity.filterApplied) return
        Logger.debug("move camera idle.........")
        activity.saveMapRegion()
        activity.reloadMapData()
    }
}
