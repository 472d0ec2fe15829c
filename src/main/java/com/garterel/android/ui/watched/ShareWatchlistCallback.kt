package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog

class ShareWatchlistCallback(
    private val item: MultipleWatchItem,
    private val fragment: MultipleWatchListFragment
): HsAlertDialog.ConfirmCallback {

    override fun onSuccess() {
        AnalyticsTracker.logEvent("watchlists_actions", "share_watchlist")

        // This must be set before the request, because MultipleWatchListFragment refreshes on the privacy
        // event only while selectedItem is non-null.
        fragment.selectedItem = item
        // A null name is sent as an empty string.
        fragment.watchedViewModel.updateWatchlistPrivacyAndShowShare(item.id, item.name ?: "")
    }
}
