/*
 * Single-method callback that hands over one result of any type, possibly null.
 */
package com.garterel.android.utils

fun interface ResultCallback {
    fun onResult(result: Any?)
}
