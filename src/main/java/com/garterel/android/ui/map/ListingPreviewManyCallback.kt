/*
 * Routes a ListingPreViewMany answer into one of two LiveData fields of the model, chosen by the
 * withMarker flag fixed at construction.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.ListingPreViewMany

class ListingPreviewManyCallback(private val withMarker: Boolean, private val model: MapViewModel) : Function1<ListingPreViewMany, Unit> {
    override fun invoke(it: ListingPreViewMany) {
        if (withMarker){
            model.markerListingPreviews.postValue(it)
        }else{
            model.listingPreviews.postValue(it)
        }
    }
}
