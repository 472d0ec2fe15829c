/*
 * Wraps a list of houses in a single object.
 */
package com.garterel.android.model

data class ListingPreViewMany(
    val houseList: List<House>
)
