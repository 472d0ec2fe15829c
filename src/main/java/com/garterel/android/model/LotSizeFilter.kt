/*
 * Describes one lot size filter option; every field is nullable and defaults to null.
 */
package com.garterel.android.model

data class LotSizeFilter(
    val value: Int? = null,
    val label: String? = null,
    val text: String? = null
)
