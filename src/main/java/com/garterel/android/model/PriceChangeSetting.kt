/*
 * Holds one integer enabled flag, which has no default value.
 */
package com.garterel.android.model

data class PriceChangeSetting(
    val enabled: Int
)
