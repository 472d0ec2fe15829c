/*
 * When the map camera stops moving, it updates the activity's expanded bounds first and only then
 * reloads the map data.
 */
package com.garterel.android.ui.watched

import logging.Logger2

class CameraIdleListener(val activity: AddWatchCommunityActivity) :
    org.maplibre.android.maps.MapLibreMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        Logger2.log("move camera idle.........")
        activity.updateExpandedBounds()
        activity.reloadMapData()
    }
}
