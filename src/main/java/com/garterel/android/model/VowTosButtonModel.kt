/*
 * Immutable holder for four nullable strings that default to empty, not null.
 */
package com.garterel.android.model

data class VowTosButtonModel(
    val text: String? = "",
    val action: String? = "",
    val sub_title: String? = "",
    val url: String? = ""
)
