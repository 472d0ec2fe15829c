/*
 * Wraps an optional Secret that is null by default, so readers must handle its absence.
 */
package com.garterel.android.model

data class RefreshSecretKey(
    val secret: Secret? = null
)
