/*
 * Pairs header and body strings, which default to empty, with an optional group of positioned
 * buttons.
 */
package com.garterel.android.model

data class VowTosTermText(
    val header: String? = "",
    val body: String? = "",
    val buttons: VowTosButtons? = null
)
