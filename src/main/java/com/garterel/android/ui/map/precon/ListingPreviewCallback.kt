package com.garterel.android.ui.map.precon

import com.garterel.android.model.Precon

/**
 * Shows the listing preview for the loaded listings.
 */
class ListingPreviewCallback(private val activity: PreconMapActivity) : (List<Precon>) -> Unit {
    /**
     * Shows the preview only; never moves the camera or adds a marker.
     */
    override fun invoke(listings: List<Precon>) {
        activity.showListingPreview(listings)
    }
}
