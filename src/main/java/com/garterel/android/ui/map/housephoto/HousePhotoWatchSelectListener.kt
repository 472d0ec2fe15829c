/*
 * Makes the same calls as HousePhotoWatchSelectCallback: save updates the listing's watchlists
 * through watchedViewModel, and cancel reloads the listing detail.
 */
package com.garterel.android.ui.map.housephoto

import com.garterel.android.views.SelectWatchListDialog

class HousePhotoWatchSelectListener(
    private val activity:HousePhotoListActivity
): SelectWatchListDialog.WatchListSelectionCallback {
    override fun onSave(
        idListing: String,
        mlNum: String,
        idsUserWatchlist: ArrayList<String>
    ) {
        activity.watchedViewModel.updateWatchlistUpdateListings(idListing, mlNum, "watchlists_actions", idsUserWatchlist)
    }

    override fun onCancel() {
        activity.loadListingDetail()
    }

}
