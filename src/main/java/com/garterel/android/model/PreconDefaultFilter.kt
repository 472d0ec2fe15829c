/*
 * Keeps filter values, with strings for bounds and mutable lists for multi-choice fields; four of
 * these lists sit beside a reassignable list whose name includes Local.
 */
package com.garterel.android.model

/**
 * No parameter has a default, so each must be passed, and equality compares the lists' current
 * contents.
 */
data class PreconDefaultFilter(
    val bathroom: String,
    var bedroom: MutableList<String>,
    var bedroomLocal: MutableList<String>,
    val construction_status: MutableList<String>,
    var preconConstructionStatusLocal: MutableList<String>,
    val description: String,
    val est_completion_year: MutableList<String>,
    var estCompletionYearLocal: MutableList<String>,
    val price_max: String,
    val price_min: String,
    val project_status: MutableList<String>,
    val property_type: MutableList<String>,
    var preconPropertyLocal: MutableList<String>,
    val square_footage_min: String,
    val square_footage_max: String
)
