/*
 * Passes location results on to the activity. On a received location it stops updates and moves
 * the camera there; when location is disabled it moves the camera with no location.
 */
package com.garterel.android.ui.map.precon

import android.location.Location
import android.location.LocationListener
import com.garterel.android.utils.LocationUtils

class LocationUpdateListener(
    private val activity: PreconMapActivity
) : LocationListener, LocationUtils.LocationCallback {
    /**
     * Platform location changes are ignored; only the LocationUtils callbacks move the camera.
     */
    override fun onLocationChanged(location: Location) {}
    override fun onLocationReceived(location: Location?) {
        LocationUtils.stopLocationUpdates(activity)
        activity.moveCameraToLocation(location)
    }

    override fun onLocationDisabled() {
        activity.moveCameraToLocation(null)
    }
}
