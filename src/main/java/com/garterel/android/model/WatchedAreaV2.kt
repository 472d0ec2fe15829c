package com.garterel.android.model

/**
 * Pairs a list of watched areas with a nullable show_add_email value that defaults to 0.
 */
data class WatchedAreaV2(
    val show_add_email: Int? = 0,
    val list: List<WatchedArea>
)
