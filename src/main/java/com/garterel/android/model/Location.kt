/*
 * Holds a latitude/longitude pair as doubles, both defaulting to 0.0.
 */
package com.garterel.android.model

data class Location (val lat: Double = 0.0,
                     val lon: Double = 0.0)
