package com.garterel.android.model

/**
 * A project-status option of PreconMapFilter.
 */
data class ProjectStatusFilter(
    val id: String = "",
    val name: String = ""
)
