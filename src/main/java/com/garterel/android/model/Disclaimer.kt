package com.garterel.android.model

/**
 * One province's disclaimer in DisclaimerInfo; default is HTML text.
 */
data class Disclaimer(
    val default: String? = null
)
