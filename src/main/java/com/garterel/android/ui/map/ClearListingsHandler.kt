/*
 * Ignores its Boolean argument, sets the listing count label to zero and empties the listing
 * adapter.
 */
package com.garterel.android.ui.map

internal class ClearListingsHandler(private val activity: MapActivity) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        activity.binding.tvListingCount.text = "0 Listing"
        activity.listAdapter.setList(null)
    }
}
