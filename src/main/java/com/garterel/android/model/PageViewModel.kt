package com.garterel.android.model

/**
 * Parameters of a web page_view event; screen_name is the screen logged to analytics.
 */
data class PageViewModel(
    val screen_name: String = ""
)
