/*
 * Holds a list of reason strings, which is empty unless one is given.
 */
package com.garterel.android.model

data class AgentChangeConfig(
    val reason: List<String> = emptyList(),
)
