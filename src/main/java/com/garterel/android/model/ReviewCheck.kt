/*
 * Holds an optional review flag, defaulting to false, plus optional text.
 */
package com.garterel.android.model

data class ReviewCheck (
    val stopreview: String? = null,
    val review :Boolean? = false
)
