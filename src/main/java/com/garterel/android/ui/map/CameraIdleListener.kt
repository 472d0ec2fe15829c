package com.garterel.android.ui.map

import logging.Logger2
import org.maplibre.android.maps.MapLibreMap

class CameraIdleListener(
    private val activity: MapActivity
) : MapLibreMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        // While isMapReady is false (the screen is not resumed), idle events neither update camera
        // state nor reload.
        if (!activity.isMapReady) {
            return
        }
        Logger2.debug("move camera idle.........")
        // Camera state is refreshed before the reload is requested.
        activity.updateVisibleBounds()
        Logger2.info("准备请求reloadMapData.....${System.currentTimeMillis()}")
        activity.reloadMapData.invoke()
    }
}
