package com.garterel.android.model

/**
 * A construction-status option of PreconMapFilter.
 */
data class ConstructionStatusFilter(
    val id: String = "",
    val name: String = ""
)
