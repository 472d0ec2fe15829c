package com.garterel.android.ui.map.precon

import com.garterel.android.views.HsAlertDialog
import app.window.PermissionHelper

/**
 * A confirm handler for HsAlertDialog that asks for location permissions, but only while the
 * referenced activity still exists. The result comes back to the activity with request code 2.
 */
class LocationPermissionCallback(val activityRef: ActivityWeakRef) :
    HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        activityRef.activity.get()?.also {
            PermissionHelper.requestPermissions(it, LocationPermissions.locationPermissions, 2)
        }
    }
}
