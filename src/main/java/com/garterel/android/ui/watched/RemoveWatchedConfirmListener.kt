/*
 * Confirm callback that removes the listing idListing from the activity user's watched list
 * through the view model.
 */
package com.garterel.android.ui.watched

import com.garterel.android.network.launchRequest
import com.garterel.android.views.HsAlertDialog

class RemoveWatchedConfirmListener(
    private val activity: WatchedListingActivity,
    private val idListing: String
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        activity.watchedViewModel.removeWatched(activity.userId, idListing)
    }
}
