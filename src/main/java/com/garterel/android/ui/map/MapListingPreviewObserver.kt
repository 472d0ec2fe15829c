package com.garterel.android.ui.map

import com.garterel.android.model.ListingPreViewMany

/** Observer 7 of MapReadyCallback: the previews of a tapped marker. */
internal class MapListingPreviewObserver(private val activity: MapActivity) : (ListingPreViewMany) -> Unit {
    override fun invoke(value: ListingPreViewMany) {
        ListingPreviewShower(activity).invoke(value)
    }
}
