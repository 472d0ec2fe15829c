package com.garterel.android.model

/**
 * An estimated-completion-year option of PreconMapFilter.
 */
data class EstCompletionYearFilter(
    val id: String = "",
    val name: String = ""
)
