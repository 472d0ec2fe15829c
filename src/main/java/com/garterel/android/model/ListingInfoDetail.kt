/*
 * Listing detail in which transactions and touring_activities default to null.
 */
package com.garterel.android.model

data class ListingInfoDetail(
    val house: HouseDetail,
    val transactions: Transactions? = null,
    val touring_activities: List<TouringActivity>? = null
)
