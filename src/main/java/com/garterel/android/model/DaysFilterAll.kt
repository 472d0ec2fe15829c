/*
 * Groups three ListingFilter lists, for the listing, sold_v2 and de_listed_v2 categories.
 */
package com.garterel.android.model

data class DaysFilterAll(
    val listing: List<ListingFilter>,
    val sold_v2: List<ListingFilter>,
    val de_listed_v2: List<ListingFilter>
)
