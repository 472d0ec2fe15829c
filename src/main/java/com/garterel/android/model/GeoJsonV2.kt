/*
 * Holds coordinates nested four lists deep; the innermost list holds one position's numbers.
 */
package com.garterel.android.model

data class GeoJsonV2(
    val coordinates: List<List<List<List<Double>>>>
)
