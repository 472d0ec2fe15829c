/*
 * Single-method interface for a no-argument, no-result callback, usable as a lambda.
 */
package com.garterel.android.utils

fun interface Action {
    fun perform()
}
