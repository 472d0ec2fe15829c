package com.garterel.android.model

/**
 * An investment-goal option of RecommedCommunityFilter.
 */
data class InvestmentFilter(
    val id: String = "",
    val name: String = ""
)
