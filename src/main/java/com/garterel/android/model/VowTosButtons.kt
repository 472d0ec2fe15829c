/*
 * Holds up to four button models keyed by position; any slot left unset stays null.
 */
package com.garterel.android.model

data class VowTosButtons(
    val bottom_left: VowTosButtonModel? = null,
    val bottom_right: VowTosButtonModel? = null,
    val center_bottom: VowTosButtonModel? = null,
    val center_up: VowTosButtonModel? = null
)
