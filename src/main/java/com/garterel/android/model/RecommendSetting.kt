/*
 * Holds one Int enabled value, which has no default and must be supplied.
 */
package com.garterel.android.model

data class RecommendSetting(
    val enabled: Int
)
