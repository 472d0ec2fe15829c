package com.garterel.android.model

/**
 * Wraps one required integer enabled field, the same shape as the other setting classes.
 */
data class WatchedCommunitySetting(
    val enabled: Int
)
