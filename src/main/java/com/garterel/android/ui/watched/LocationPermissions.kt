package com.garterel.android.ui.watched

import android.Manifest

/**
 * Fine and coarse location permissions.
 */
val PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)
