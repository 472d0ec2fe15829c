/*
 * Pairs an optional name, empty by default, with a required count.
 */
package com.garterel.android.model

data class HighlightLeft(
    val name: String? = "",
    val count: Int
)
