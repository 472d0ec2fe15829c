/*
 * When the confirm dialog succeeds, unsubscribes the captured watchlist id through the activity's
 * view model.
 */
package com.garterel.android.ui.watched

import com.garterel.android.views.HsAlertDialog

internal class WatchlistUnsubscribeCallback(
    private val activity: WatchedListingActivity,
    private val watchlistId: String
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        activity.watchedViewModel.unsubscribeWatchlist(watchlistId)
    }
}
