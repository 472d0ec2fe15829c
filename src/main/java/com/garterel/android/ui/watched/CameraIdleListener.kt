package com.garterel.android.ui.watched

import logging.Logger2

class CameraIdleListener(val activity: AddWatchCommunityActivity) :
    org.maplibre.android.maps.n_2.b_2 {
    override fun d() {
        Logger2.log("move camera idle.........")
        // Camera state is updated before loadMapData on every call.
        activity.updateCameraState()
        activity.loadMapData()
    }
}
