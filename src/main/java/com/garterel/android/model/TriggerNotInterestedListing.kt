/*
 * Pairs a listing_id with the is_del flag, which has no default and must be given.
 */
package com.garterel.android.model

data class TriggerNotInterestedListing(val listing_id: String = "", val is_del: Boolean)
