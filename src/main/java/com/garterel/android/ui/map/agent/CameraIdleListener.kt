/*
 * Each time camera movement stops, logs the idle event and asks the activity to load data for the
 * map area now visible.
 */
package com.garterel.android.ui.map.agent

import logging.Logger
import org.maplibre.android.maps.MapLibreMap

class CameraIdleListener(private val activity: AgentExperienceMapActivity) :
    MapLibreMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        Logger.log("move camera idle.........")
        activity.requestDataWithinVisibleMapArea()
    }
}
