/*
 * Passes a watchlist dialog's result to HousePhotoListActivity. On save, it sends the listing's
 * chosen watchlist ids to watchedViewModel under the "watchlists_actions" label. On cancel, it
 * reloads the listing detail.
 */
package com.garterel.android.ui.map.housephoto

import com.garterel.android.views.SelectWatchListDialog

class HousePhotoWatchSelectCallback(
    private val activity: HousePhotoListActivity
) : SelectWatchListDialog.WatchListSelectionCallback {
    override fun onSave(
        idListing: String,
        mlNum: String,
        idsUserWatchlist: ArrayList<String>
    ) {
        activity.watchedViewModel.updateWatchlistUpdateListings(
            idListing,
            mlNum,
            "watchlists_actions",
            idsUserWatchlist
        )
    }

    override fun onCancel() {
        activity.loadListingDetail()
    }

}
