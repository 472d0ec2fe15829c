package com.garterel.android.model

/**
 * Wraps one integer enabled field with no default, so callers must supply it.
 */
data class WatchedAreaSetting(val enabled:Int)
