/*
 * After the terms are accepted, it resets the activity to page 1 and reloads its listings.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class WatchedListingTosCallback(val activity: WatchedListingActivity) :
    TosDialog.SuccessCallback {
    override fun onSuccess() {
        activity.page = 1
        activity.reloadListings()
    }
}
