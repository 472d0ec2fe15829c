package com.garterel.android.model

import selectlist.SimpleSelectListItem

/**
 * A real-estate board of one province: value goes to the server, text is shown in the list.
 */
data class Board(
    val value: String = "",
    val text: String = ""
) : SimpleSelectListItem() {
    override fun toString(): String = text
}
