/*
 * On dialog confirmation, asks the list fragment's view model to delete the watchlist with the
 * captured item's id.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.views.HsAlertDialog

class DeleteWatchlistCallback(
    private val item: MultipleWatchItem,
    private val fragment: MultipleWatchListFragment
): HsAlertDialog.ConfirmCallback {

    override fun onSuccess() {
        fragment.watchedViewModel.delWatchlist(item.id)
    }
}
