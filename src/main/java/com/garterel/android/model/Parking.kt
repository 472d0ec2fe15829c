/*
 * Holds a nullable total, kept as a string rather than a number.
 */
package com.garterel.android.model

data class Parking(val total: String? = null)
