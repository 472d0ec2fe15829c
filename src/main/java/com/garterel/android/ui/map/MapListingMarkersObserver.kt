/*
 * Hands each listing-marker result to MapActivity.handleMapListing inside a coroutine launched on
 * the main dispatcher.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Observer 12 of MapReadyCallback: the listing markers. */
internal class MapListingMarkersObserver(private val activity: MapActivity) : (MapList) -> Unit {
    override fun invoke(value: MapList) {
        // Each value gets its own scope, which is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            MapActivity.handleMapListing(activity, value)
        }
    }
}
