/*
 * Holds four optional explanation strings, each empty by default rather than null.
 */
package com.garterel.android.model

data class TimeoutExplain(
    val explain_text: String? = "",
    val explain_subtext: String? = "",
    val explain_title: String? = "",
    val button_text: String? = ""
)
