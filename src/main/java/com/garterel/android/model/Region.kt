package com.garterel.android.model

/**
 * The region a MunicipalityFilter belongs to.
 */
data class Region(
    val id: String = ""
)
