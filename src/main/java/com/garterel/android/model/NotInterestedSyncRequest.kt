/*
 * Carries the listing id strings to sync; unlike its neighbours, it has no default.
 */
package com.garterel.android.model

data class NotInterestedSyncRequest(val id_listing: List<String>)
