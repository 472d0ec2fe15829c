/*
 * Forwards a location result from LocationUtils to MapActivity and stops further updates.
 */
package com.garterel.android.ui.map

import android.location.Location
import android.location.LocationListener
import com.garterel.android.utils.LocationUtils

/**
 * 合并的LocationListener实现
 */
class MapLocationListener(private val activity: MapActivity) :
    LocationListener, LocationUtils.LocationCallback {
    override fun onLocationChanged(location: Location) {
        // 保留为空实现
    }

    /**
     * Updates are stopped before the location is passed on, so they end after the first result;
     * the location may be null.
     */
    override fun onLocationReceived(location: Location?) {
        // 停止继续更新位置
        LocationUtils.stopLocationUpdates(this@MapLocationListener.activity)
        activity.updateLocation(location)
    }

    override fun onLocationDisabled() {
        // A disabled location service is passed on as a null location.
        activity.updateLocation(null)
    }
}
