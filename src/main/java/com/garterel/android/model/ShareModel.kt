/*
 * Pairs a title with a url, both defaulting to empty strings.
 */
package com.garterel.android.model

data class ShareModel(
    val title: String = "",
    val url: String = ""
)
