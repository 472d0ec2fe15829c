/*
 * Handles a save in the watchlist selection dialog. It shows a loading dialog, then passes the
 * listing, the string, the chosen watchlist ids and an event name to the view model.
 */
package com.garterel.android.ui.watched

import com.garterel.android.views.SelectWatchListDialog

class WatchListSelectListener(private val activity: WatchedListingActivity) : SelectWatchListDialog.WatchListSelectionCallback {
    override fun onSave(
        idListing: String,
        str: String,
        idsUserWatchlist: ArrayList<String>
    ) {
        activity.showLoadingDialog()

        val eventName: String
        // The analytics event name depends on isWatchList.
        if (activity.isWatchList) {
            eventName = "watched_listing_actions"
        } else {
            eventName = "shared_watchlist_actions_click"
        }

        activity.watchedViewModel.updateWatchlistUpdateListings(idListing, str, eventName, idsUserWatchlist)
    }

    override fun onCancel() {
    }
}
