/*
 * Carries a list of not-interested listing strings, empty when none are given.
 */
package com.garterel.android.model

data class NotInterestedListingsResponse(val not_interested_listings: List<String> = emptyList())
