/*
 * Logs a home_impression_view tile impression for a listing, with the section label, recsys
 * version, screen name and the value stored under the PROJ348_group names. When the logger's type
 * is RecommendListingType.recommendForYou, it logs the same fields a second time as
 * homepage_recommended_for_you_impression.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RecommendListingType
import com.garterel.android.utils.AnalyticsTracker
import storage.KeyValueStore

class HomeTileImpressionLogger(
    private val sectionLabel: String,
    private val recsysVersion: String,
    private val type: Int
) : Function4<HouseDetail, Int, String, String, Unit> {

    override fun invoke(
        listing: HouseDetail,
        position: Int,
        impressionId: String,
        screenName: String
    ) {
        // The position is logged one-based, so the first tile, at position 0, is recorded as 1.
        AnalyticsTracker.logTileImpression(
            "home_impression_view",
            sectionLabel,
            listing.id_listing,
            position + 1,
            impressionId,
            screenName,
            KeyValueStore.getString("PROJ348_group", "key", "PROJ348_group"),
            recsysVersion
        )

        if (type == RecommendListingType.recommendForYou) {
            AnalyticsTracker.logTileImpression(
                "homepage_recommended_for_you_impression",
                sectionLabel,
                listing.id_listing,
                position + 1,
                impressionId,
                screenName,
                KeyValueStore.getString("PROJ348_group", "key", "PROJ348_group"),
                recsysVersion
            )
        }
    }
}
