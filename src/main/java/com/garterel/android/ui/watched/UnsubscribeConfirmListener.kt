/*
 * When an HsAlertDialog is confirmed, asks the fragment's view model to unsubscribe the watchlist
 * with the stored id.
 */
package com.garterel.android.ui.watched

import com.garterel.android.network.launchRequest
import com.garterel.android.views.HsAlertDialog

class UnsubscribeConfirmListener(
    val fragment: MultipleWatchListFragment,
    val watchlistId: String
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        fragment.watchedViewModel.unsubscribeWatchlist(watchlistId)
    }
}
