/*
 * Holds four optional string scores, each null unless given at construction.
 */
package com.garterel.android.model

data class Scores(
    val growth: String? = null,
    val land: String? = null,
    val rent: String? = null,
    val school: String? =null
)
