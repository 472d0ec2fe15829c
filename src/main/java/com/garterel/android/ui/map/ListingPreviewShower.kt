/*
 * Passes a listing preview straight to the activity's shared preview handler, with no camera move
 * or marker changes.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.ListingPreViewMany

internal class ListingPreviewShower(private val activity: MapActivity) : Function1<ListingPreViewMany, Unit> {
    override fun invoke(data: ListingPreViewMany) {
        MapActivity.handleListingPreview(activity, data)
    }
}
