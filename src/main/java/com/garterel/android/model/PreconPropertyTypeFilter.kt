package com.garterel.android.model

/**
 * A property-type option of PreconMapFilter.
 */
data class PreconPropertyTypeFilter(
    val id: String = "",
    val name: String = ""
)
