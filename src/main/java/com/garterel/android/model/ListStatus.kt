/*
 * Holds a listing's status flags and display text; only agent_available has a default.
 */
package com.garterel.android.model

data class ListStatus(
    val agent_available: Boolean = false,
    val live: Int,
    val public: Int,
    val sold: Int,
    val status: String,
    val text: String
)
