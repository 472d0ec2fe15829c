/*
 * Keeps latitude and longitude as strings, each defaulting to "0" when not supplied.
 */
package com.garterel.android.model

data class Coordinate(
    val latitude: String = "0",
    val longitude: String = "0"
)
