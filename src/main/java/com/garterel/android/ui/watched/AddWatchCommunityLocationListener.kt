/*
 * Takes a one-shot location fix for the add-watch map. On a fix it stops location updates and
 * centres the map there. When location is disabled it passes null so the activity can fall back.
 */
package com.garterel.android.ui.watched

import android.location.Location
import android.location.LocationListener
import com.garterel.android.utils.LocationUtils

class AddWatchCommunityLocationListener(private val activity: AddWatchCommunityActivity) : LocationListener,
    LocationUtils.LocationCallback {
    override fun onLocationChanged(location: Location) {
    }

    override fun onLocationReceived(latLng: Location?) {
        LocationUtils.stopLocationUpdates(activity)
        activity.moveToLocation(latLng)
    }

    override fun onLocationDisabled() {
        activity.moveToLocation(null)
    }
}
