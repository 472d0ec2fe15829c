/*
 * Pairs a title with an Android URL, both defaulting to empty strings.
 */
package com.garterel.android.model

data class Meta(
    val title: String = "",
    val url_android: String = ""
)
