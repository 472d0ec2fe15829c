/*
 * Holds an error code and message, with constructor defaults for both fields.
 */
package com.garterel.android.model

data class Error(
    val code: Int = 0,
    val message: String = ""
)
