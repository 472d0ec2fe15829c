package com.garterel.android.model

/**
 * Holds watched listing ids as strings; the list may be null but defaults to empty.
 */
data class WatchlistListingIds(
    val watched_listings: ArrayList<String>? = ArrayList()
)
