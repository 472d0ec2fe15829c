package com.garterel.android.ui.map.precon

import com.garterel.android.model.Precon
import com.garterel.android.utils.AnalyticsTracker

object ListingImpressionLogger : (Precon, Int, String, String) -> Unit {
    override fun invoke(
        listing: Precon,
        index: Int,
        impressionId: String,
        screenName: String
    ) {
        // Position is logged one-based, so index 0 logs location 1; listing id and city tag are
        // sent as null.
        AnalyticsTracker.EventLogger.logTileImpression(
            eventName = "precon_impression_view",
            type = "precon_map",
            recordId = listing.id_project,
            location = index + 1,
            impressionId = impressionId,
            impressionSource = screenName,
            listingId = null,
            cityTag = null
        )
    }
}
