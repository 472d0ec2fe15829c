/*
 * Wraps a list of AgentBoard entries held under provinces.
 */
package com.garterel.android.model

data class AgentBoards(
    val provinces: List<AgentBoard>
)
