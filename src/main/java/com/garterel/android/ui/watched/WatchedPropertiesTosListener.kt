/*
 * When the terms are accepted, the watched-properties activity is reset to page 1 and reloads its
 * listings.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class WatchedPropertiesTosListener(val activity: WatchedPropertiesActivity): TosDialog.SuccessCallback {
    override fun onSuccess() {
        activity.pageNumber = 1
        activity.loadListings()
    }
}
