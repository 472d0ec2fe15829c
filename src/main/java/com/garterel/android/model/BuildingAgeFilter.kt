/*
 * Holds an optional integer value with label and text strings, all null by default.
 */
package com.garterel.android.model

data class BuildingAgeFilter(
    val value: Int? = null,
    val label: String? = null,
    val text: String? = null,
)
