/*
 * Holds coordinates as three nested levels of Double lists, with no default, so callers must
 * supply it.
 */
package com.garterel.android.model

data class Coordinates (
    val coordinates: List<List<List<Double>>>
)
