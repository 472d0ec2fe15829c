/*
 * On confirm, asks for the watchlist privacy-and-share update for the user, passing an empty name
 * when watchList is null.
 */
package com.garterel.android.ui.watched

import com.garterel.android.views.HsAlertDialog

class RemoveWatchlistConfirmListener(private val activity: WatchedListingActivity) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        activity.watchedViewModel.updateWatchlistPrivacyAndShowShare(activity.userId, activity.watchList?.watchlist_name ?: "")
    }
}
