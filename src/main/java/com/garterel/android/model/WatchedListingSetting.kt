package com.garterel.android.model

/**
 * Holds one required integer enabled field; data-class equality compares only that value.
 */
data class WatchedListingSetting(
    val enabled: Int
)
