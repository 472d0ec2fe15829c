package com.garterel.android.utils

/**
 * A callback without arguments: the filter listeners call it after they have stored a change.
 */
fun interface Callback0 {
    fun perform()
}
