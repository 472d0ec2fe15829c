/*
 * Wraps a list of NativeRouter entries, empty by default.
 */
package com.garterel.android.model

data class Notification(val native: List<NativeRouter> = ArrayList())
