/*
 * Pairs an optional numeric value with label and text strings, all nullable and null by default.
 */
package com.garterel.android.model

data class RentalYieldFilter(
    val value: Double? = null,
    val label: String? = null,
    val text: String? = null
)
