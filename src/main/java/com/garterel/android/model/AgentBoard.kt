package com.garterel.android.model

import selectlist.SimpleSelectListItem

/**
 * A province in AgentBoards with its real-estate boards; the select list shows province_text.
 */
data class AgentBoard(
    val province: String = "",
    val province_text: String = "",
    val boards: List<Board> = ArrayList()
) : SimpleSelectListItem() {
    override fun toString(): String = province_text
}
