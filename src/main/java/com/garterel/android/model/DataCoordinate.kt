/*
 * Wraps a single Coordinate under the coordinate field.
 */
package com.garterel.android.model

data class DataCoordinate(
    val coordinate: Coordinate
)
