/*
 * The fine and coarse location permissions, requested together as a single array.
 */
package com.garterel.android.ui.map.precon

import android.Manifest

object LocationPermissions {
    val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}
