/*
 * Holds display strings; highlight has no default, so each Text needs it, while others default.
 */
package com.garterel.android.model

data class Text(
    val date_preview: String = "",
    val highlight: String,
    val highlight_left: HighlightLeft? = null,
    val hs_exclusive_tag: String?=null,
    val transaction_via_label: String?=null,
)
