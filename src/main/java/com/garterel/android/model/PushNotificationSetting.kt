/*
 * Combines a required watched-listing setting with a price-change setting that is null when
 * absent.
 */
package com.garterel.android.model

data class PushNotificationSetting(
    val watched_listing: WatchedListingSetting,
    val price_change: PriceChangeSetting? = null
)
