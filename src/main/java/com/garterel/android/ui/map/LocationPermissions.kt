/*
 * Groups the fine and coarse location permissions in one shared array.
 */
package com.garterel.android.ui.map

import android.Manifest.permission

object LocationPermissions {
    // Permissions
    val LOCATION_PERMISSIONS = arrayOf(
        permission.ACCESS_FINE_LOCATION,
        permission.ACCESS_COARSE_LOCATION
    )
}
