/*
 * Holds only an optional integer id, which is null unless one is given.
 */
package com.garterel.android.model

data class AgentUser(
    val id: Int? = null,
)
