/*
 * When the dialog is confirmed, asks for location permissions with request code 1, which result
 * handling must match.
 */
package com.garterel.android.ui.map

import com.garterel.android.views.HsAlertDialog
import app.window.PermissionHelper

class MapPermissionCallback(
    private val activityRef: ActivityRef
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        // If get() yields null, nothing is requested.
        activityRef.activityRef.get()?.let {
            PermissionHelper.requestPermissions(it, LocationPermissions.LOCATION_PERMISSIONS, 1)
        }
    }
}
