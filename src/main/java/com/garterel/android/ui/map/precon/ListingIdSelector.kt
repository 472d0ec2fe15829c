/*
 * Returns a Precon listing's id_project as its string identifier.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.Precon

object ListingIdSelector : (Precon) -> String {
    override fun invoke(listing: Precon): String = listing.id_project
}
