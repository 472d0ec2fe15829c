/*
 * Selectable filter option; checked is var so it can be toggled in place.
 */
package com.garterel.android.model

data class ListingFilter(
    val abbr: String,
    val id: String,
    val name: String,
    var checked: Boolean
)
