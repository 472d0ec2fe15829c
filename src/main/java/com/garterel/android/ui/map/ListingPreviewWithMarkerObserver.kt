package com.garterel.android.ui.map

import com.garterel.android.model.ListingPreViewMany

/** Observer 6 of MapReadyCallback: the previews of the intent's listing. */
internal class ListingPreviewWithMarkerObserver(private val activity: MapActivity) : (ListingPreViewMany) -> Unit {
    override fun invoke(value: ListingPreViewMany) {
        ListingPreviewHandler(activity).invoke(value)
    }
}
