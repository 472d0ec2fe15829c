package com.garterel.android.model

/**
 * Web bridge argument naming the listing to check against the not-interested list.
 */
data class NotInterestedListing(
    val listing_id: String? = null
)
