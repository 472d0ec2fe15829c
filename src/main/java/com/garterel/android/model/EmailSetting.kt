/*
 * Bundles four required email setting objects plus an optional price_change setting, which
 * defaults to null.
 */
package com.garterel.android.model

data class EmailSetting(
    val recommend: RecommendSetting,
    val watched_area: WatchedAreaSetting,
    val watched_community: WatchedCommunitySetting,
    val watched_listing: WatchedListingSetting,
    val price_change: PriceChangeSetting? = null
)
