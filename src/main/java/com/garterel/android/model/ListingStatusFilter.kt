/*
 * Pairs a numeric id with a display name for one listing-status filter choice.
 */
package com.garterel.android.model

data class ListingStatusFilter(val id: Int, val name: String)
