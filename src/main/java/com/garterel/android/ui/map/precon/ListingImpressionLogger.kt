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
        // sent as null (the A/B group and recsys version).
        AnalyticsTracker.EventLogger.logTileImpression(
            eventName = "precon_impression_view",
            label = "precon_map",
            listingId = listing.id_project,
            tilePosition = index + 1,
            impressionId = impressionId,
            dt = screenName,
            abGroup = null,
            recsysVersionGroup = null
        )
    }
}
