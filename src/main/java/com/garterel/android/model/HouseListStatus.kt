/*
 * Listing status whose getters turn raw integer and string codes into flags and display labels.
 */
package com.garterel.android.model

data class HouseListStatus(
    val agent_available: Boolean,
    val live: Int,
    val public: Int,
    val sold: Int,
    val status: String,
    val text: String,
    val watched: Int
) {
    val isForSellType get() = live == 1
    /**
     * Status LSD in any letter case shows Leased; any other status shows text.
     */
    val displayText get() = if (status.equals("LSD", ignoreCase = true)) "Leased" else text
    val soldForDisplayText get() = if (status.equals("LSD", ignoreCase = true)) "Leased:" else "Sold for:"
    val isWatched get() = watched == 1
}
