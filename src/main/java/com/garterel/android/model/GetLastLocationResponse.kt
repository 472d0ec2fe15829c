/*
 * Carries a latitude, longitude and timestamp, all zero when not supplied.
 */
package com.garterel.android.model

data class GetLastLocationResponse(
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val timestamp: Long = 0L
)
