/*
 * Holds the activity's fused location provider client and the optional callback registered with
 * it.
 */
package com.garterel.android.utils

import com.garterel.android.ui.map.BaseMapActivity
import com.google.android.gms.location.LocationServices

class LocationClient(val context: BaseMapActivity) {

    var locationCallback: LocationUpdateCallback? = null
    val fusedClient = LocationServices.getFusedLocationProviderClient(context)
}
